/*
 * Shows a splash picture and keeps a local table of scheduled splash pictures in step with a
 * server. start shows the remembered picture at once, or the default drawable, then a background
 * thread fetches the list since the stored update stamp and posts the reply to the handler. There
 * each entry is upserted into the splashimage table and the stamp saved; the valid row whose time
 * window contains now gives the URL and logo color. Those are remembered and pick the white or
 * black name image. The preference keys LastSplashImageUrl, LastSplashImageColor and
 * splash_update_time carry this state between runs.
 */
package com.slidingmenu.lib.extend;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.dao.HttpHelper;
import com.slidingmenu.lib.R;
import com.utils.FileUtils;
import com.utils.PerfHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SplashImageHelper {

	/**
	 * start appends the stored update stamp after lastupdate=. parseSplashImage saves a new stamp
	 * from each reply.
	 */
	final static String SplashImageUrl = ApiConfig.baseUrl
			+ "/api_v2.php?action=splash&lastupdate=";
	public static final String SPLASH_UPDATE_TIME = "splash_update_time";

	Context ctx;
	View view;
	View nameView;

	int width;// 背景图片宽度
	int height;// 背景图片高度
	String curImageUrl = "";
	String curImageColor = "";

	/**
	 * Built without a Looper argument, so it runs on the thread that constructs the helper, which
	 * must have a Looper. Case 0 touches views, so that thread needs to be the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// An empty string, from an empty reply or from no row in its window, is not null
				// and still goes through the steps below.
				String url = parseSplashImage(msg.obj.toString());
				// A response that could not be read keeps the remembered picture.
				if (url == null)
					break;
				// The color of the chosen row, which getShowSplashImageUrl remembers.
				curImageColor = PerfHelper.getStringData("LastSplashImageColor");
				try {
					ImageView name_image = (ImageView) SplashImageHelper.this.nameView
							.findViewById(R.id.name_image);
					ImageLoadUtils.downloadFileForSave(url, null);
					// The URL and color are stored before the color is parsed. A color that isn't
					// a number makes parseInt throw after they are saved, and only the name image
					// is skipped.
					PerfHelper.setInfo("LastSplashImageUrl", url);
					PerfHelper.setInfo("LastSplashImageColor", curImageColor);
					curImageUrl = url;
					// An empty color counts as 0. Then 0 selects the white name image, and any
					// other number, such as 1, selects the black one.
					if (TextUtils.isEmpty(curImageColor)) {
						curImageColor = "0";
					}
					if (Integer.parseInt(curImageColor) == 0) {
						name_image.setImageResource(R.drawable.splash_name_w);
					} else {
						name_image.setImageResource(R.drawable.splash_name_b);
					}
				} catch (Exception e) {
					// After any failure the same steps run once more at once, without holding up the
					// handler's thread. A failure of this second attempt is only printed.
					try {
						ImageView name_image = (ImageView) SplashImageHelper.this.nameView
								.findViewById(R.id.name_image);
						ImageLoadUtils.downloadFileForSave(url, null);
						PerfHelper.setInfo("LastSplashImageUrl", url);
						PerfHelper.setInfo("LastSplashImageColor", curImageColor);
						curImageUrl = url;
						if (TextUtils.isEmpty(curImageColor)) {
							curImageColor = "0";
						}
						if (Integer.parseInt(curImageColor) == 0) {
							name_image.setImageResource(R.drawable.splash_name_w);
						} else {
							name_image.setImageResource(R.drawable.splash_name_b);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				break;
			case 1:
				System.out.println("load splash image error!");
				break;
			}
		}

	};

	public SplashImageHelper(Context ctx) {
		this.ctx = ctx;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		// Multiplying before dividing keeps integer precision. A display 1080 pixels high gives
		// 1080*1697/1136 = 1613 pixels wide.
		width = dm.heightPixels * 1697 / 1136;// 按图片比例1697x1136计算
		height = dm.heightPixels;
	}

	/**
	 * 从本地读取图片
	 */
	public static Bitmap getImageSdFromSave(String url) {
		Bitmap bitmap = null;
		File file = new File(FileUtils.savePath + "/" + url);
		if (file.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 2 decodes at half width and half height, a quarter of the pixels.
			// The result stays null when the file is missing or can't be decoded.
			opts.inSampleSize = 2;
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		}
		return bitmap;
	}

	/**
	 * 获取数据库里的有效的splash图片
	 */
	public static String getShowSplashImageUrl() {
		// Only rows with invalid='0' are read, so an entry the server sends with another invalid
		// value stops being chosen once upserted.
		String sql = "select s_id,url,stime,etime,logocolor,invalid from splashimage where invalid ='0'";
		Cursor cur = DatabaseManager.getInstance().getReadableDatabase()
				.rawQuery(sql, null);
		List<SplashImage> splashimages = null;
		if (null != cur && cur.getCount() > 0 && cur.moveToFirst()) {
			splashimages = new ArrayList<SplashImage>();
			SplashImage splashimage;
			do {
				splashimage = new SplashImage();
				splashimage.s_id = cur
						.getString(cur.getColumnIndex("s_id"));
				splashimage.url = cur.getString(cur.getColumnIndex("url"));
				splashimage.stime = cur
						.getString(cur.getColumnIndex("stime"));
				splashimage.etime = cur
						.getString(cur.getColumnIndex("etime"));
				splashimage.logocolor = cur.getString(cur
						.getColumnIndex("logocolor"));
				splashimage.invalid = "0";
				splashimages.add(splashimage);
			} while (cur.moveToNext());
		}
		if (cur != null) {
			cur.close();
		}
		if (splashimages == null) {
			splashimages = new ArrayList<SplashImage>();
		}
		// Windows are compared in epoch seconds with inclusive ends. A stime or etime that isn't a
		// number makes Long.parseLong throw out of this method.
		long curtime = System.currentTimeMillis() / 1000;

		String url = "";
		int len = splashimages.size();
		// With zero or several rows, the first row in cursor order whose window contains now wins,
		// and a miss clears the remembered URL and color. With exactly one row, a miss returns ""
		// but leaves those values alone. A winning row's color is remembered.
		if (len != 1) {
			boolean found = false;// 默认没找到
			for (int i = 0; i < len; i++) {
				SplashImage splashimage = splashimages.get(i);
				long stime = Long.parseLong(splashimage.stime);
				long etime = Long.parseLong(splashimage.etime);
				// With now at 1000 and rows [900,950] and [990,1100], the second row wins.
				if (curtime >= stime && curtime <= etime) {
					found = true;
					url = splashimage.url;
					PerfHelper.setInfo("LastSplashImageColor", splashimage.logocolor);
					break;
				}
			}
			if(!found) {
				PerfHelper.setInfo("LastSplashImageUrl", "");
				PerfHelper.setInfo("LastSplashImageColor", "");
			}
		} else {
			SplashImage splashimage = splashimages.get(0);
			long stime = Long.parseLong(splashimage.stime);
			long etime = Long.parseLong(splashimage.etime);
			if (curtime >= stime && curtime <= etime) {
				url = splashimage.url;
				PerfHelper.setInfo("LastSplashImageColor", splashimage.logocolor);
			} else {
				url = "";
			}
		}
		return url;
	}

	/**
	 * 更新或者插入splash图片
	 */
	public static void insertorupdate(SplashImage splashimage) {
		// s_id is escaped into the where clause. An existing row is updated field by field;
		// otherwise a new row is inserted. The same id sent twice leaves one row holding the newer
		// values.
		long count = DatabaseManager.getInstance().count("splashimage",
				"s_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(splashimage.s_id)));
		if (count > 0) {
			ContentValues values = new ContentValues();
			values.put("url", splashimage.url);
			values.put("stime", splashimage.stime);
			values.put("etime", splashimage.etime);
			values.put("logocolor", splashimage.logocolor);
			values.put("invalid", splashimage.invalid);
			DatabaseManager.getInstance().update("splashimage", "s_id=?",
					new String[] { splashimage.s_id }, values);
		} else {
			try {
				DatabaseManager.getInstance().insert(splashimage,
						"splashimage");
			} catch (Exception e) {
				// An insert failure is only printed, and parseSplashImage goes on with the next
				// entry.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析api返回的splash图片数据
	 */
	public String parseSplashImage(String result) {
		// An empty reply returns "" rather than null, so the handler still runs its steps for it.
		if (TextUtils.isEmpty(result))
			return "";
		try {
			SplashImage splashimage;
			JSONObject json = new JSONObject(result);
			// optInt gives 0 when code is absent, so a reply without a code is rejected like code
			// 0. The thrown message is printed and null is returned.
			int code = json.optInt("code");
			String msg = json.optString("msg");
			String url = "";
			if (code == 0) {
				throw new Exception(msg);
			}
			String lastUpdate = json.optString("lastupdate");
			// A missing list makes getJSONArray throw, which also ends in null before the stamp is
			// saved.
			JSONArray list = json.getJSONArray("list");
			int len = list.length();
			for (int i = 0; i < len; i++) {
				splashimage = new SplashImage();
				url = list.getJSONObject(i).optString("icon");
				// Entries without an icon are skipped and never stored.
				if (TextUtils.isEmpty(url)) {
					continue;
				}
				splashimage.s_id = list.getJSONObject(i).optString("id");
				splashimage.url = list.getJSONObject(i).optString("icon");
				splashimage.stime = list.getJSONObject(i).optString("s_time");
				splashimage.etime = list.getJSONObject(i).optString("e_time");
				splashimage.logocolor = list.getJSONObject(i).optString(
						"logo_color");
				splashimage.invalid = list.getJSONObject(i).optString("invalid");// 有效无效
				insertorupdate(splashimage);
			}
			// optString yields "" when lastupdate is absent, and that is what gets stored.
			PerfHelper.setInfo(SplashImageHelper.SPLASH_UPDATE_TIME,
					lastUpdate);
			// The choice is made from the whole table, so rows stored by earlier replies still
			// count.
			return getShowSplashImageUrl();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置图片
	 */
	public void setImage(String url) {
		// This runs only for a non-empty URL that differs from curImageUrl. The saved file is
		// looked up under the name FileUtils.converPathToName derives from the URL.
		if (!TextUtils.equals(curImageUrl, url) && !TextUtils.isEmpty(url)) {
			String name = FileUtils.converPathToName(url);
			Bitmap bitmap = getImageSdFromSave(name);
			// When no saved file exists for the URL, the default picture is shown instead.
			if (bitmap == null) {
				setinitPic();
				return;
			}
			ImageView ad_image = (ImageView) view
					.findViewById(R.id.imageview);
			ad_image.setImageBitmap(bitmap);
			if (PerfHelper.getStringData("LastSplashImageUrl").equals(url)) {
			}
		}
	}

	public void setinitPic() {
		// 没有图片获取基础的
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The default drawable is also decoded at half size, like saved pictures.
		opts.inSampleSize = 2;
		ImageView ad_image = (ImageView) view.findViewById(R.id.imageview);
		ad_image.setImageBitmap(BitmapFactory.decodeResource(
				ad_image.getResources(), R.drawable.splash_def, opts));
	}

	/**
	 * 开始加载图片
	 */
	public void start(View view, final View nameView) {
		// view must contain the imageview id and nameView the name_image id. They are stored first
		// because setImage, setinitPic and the handler read them.
		this.view = view;
		this.nameView = nameView;
		String url = PerfHelper.getStringData("LastSplashImageUrl");
		curImageColor = PerfHelper.getStringData("LastSplashImageColor");
		// With nothing remembered, the default picture shows at once; the fetch below runs either
		// way.
		if (url == null || "".equals(url)) {
			setinitPic();
		} else {
			setImage(url);
		}

		new Thread() {
			@Override
			public void run() {
				try {
					String result = HttpHelper.get(SplashImageUrl
							+ PerfHelper.getStringData(SPLASH_UPDATE_TIME)
							+ "");
					// The reply goes to the handler as case 0. Any exception from the request
					// posts case 1, which only logs.
					Message.obtain(handler, 0, result).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
}
