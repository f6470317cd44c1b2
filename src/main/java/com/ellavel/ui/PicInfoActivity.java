/*
 * Shows a swipeable gallery for the list item passed in the launching intent's "item" extra, with
 * title, description, author, source and a page counter that follow the visible page. onCreate
 * makes a static image loader once, registers the WeChat API, and calls findView. findView binds
 * the views, starts time tracking and calls initData, which sets the favourite icon and starts
 * PicListLoadThread. update() needs mdata to be filled first; it builds the pager adapter and
 * picks the opening page. Taps on exit, share, favourite, save and more all go through
 * things(View).
 */
package com.ellavel.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.apptime.AppTimeTracker;
import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.share.DataFetcher;
import com.ellavel.dg.R;
import com.ellavel.entity.Data;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.PicDetailFragment;
import com.ellavel.loadimage.ImageCache;
import com.ellavel.loadimage.ImageCacheParams;
import com.ellavel.loadimage.ImageLoader;
import com.ellavel.loadimage.ImageWorker;
import com.ellavel.loadimage.Utils;
import com.ellavel.zoom.PicIndexListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicInfoActivity extends FragmentActivity implements PicIndexListener{
	public static final int WEIXIN_ONE = 0;
	public static final int WEIXIN_QUAN = 1;
	public int weixin_type = 0;

	public TextView currenttitle;
	public TextView current_des;
	public TextView draw_date;
	public TextView draw_laizhi;
	public TextView draw_zuozhe;
	public TextView draw_title_nu;
	public View title;

	public TextView pc_fav_btn;
	/**
	 * Static, so every instance of this activity shares one loader; it is only built in onCreate
	 * while null, so the first instance's context and screen size stay in use.
	 */
	public static ImageWorker mImageWorker;
	public View text_cont;
	String currentImagePrefix = "";
	public ImageView exnd_btn;
	public Listitem mCurrent_image, mCurrentItem;// 当前点击的列表ITEM对象
	
	public ImageDetailViewPager mViewPager;
	public PicPagerAdapter mAdapter;
	public Data mdata;
	public Handler mHandler = new PicInfoMessageHandler(this);
	private static final String IMAGE_CACHE_DIR = "bigimages";
	Listitem currentPageItem = null;
	public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	public IWXAPI api;
	public String shorturl, picurl;
	public Handler wxHandler = new PicInfoErrorHandler(this);
	public Date start_time;
	public AppTimeTracker time;

	/**
	 * Appends the current time in milliseconds to url; a null url gives just the millisecond
	 * string.
	 */
	final String appendTimestamp(String url) {
		if (url == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return url + System.currentTimeMillis();
		}
	}

	/**
	 * Scales the whole bitmap with separate x and y factors, so the aspect ratio can change:
	 * 200x100 to 100x100 uses factors 0.5 and 1.0.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 取得图片的宽高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// / 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		// 得到新的图片
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
	}
	/**
	 * Crops a centred square with the shorter side, scales it to newWidth x newHeight, and
	 * JPEG-encodes it at quality 100 only to measure its size. For 400x300, the crop is 300x300 at
	 * offset (50, 0).
	 */
	public static Bitmap zoomImage(Bitmap bitmap, float newWidth, float newHeight) {
		// 按适应比例进行缩放
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		// 判断小边等比缩放
		float minBianChang = width > height ? height : width;
		// 从中间裁出小边长的正方形，再缩放到目标宽高
		Bitmap Icon = Bitmap.createScaledBitmap(
				Bitmap.createBitmap(bitmap,
						(int) ((width - minBianChang) / 2),
						(int) ((height - minBianChang) / 2),
						(int) minBianChang, (int) minBianChang, null, true),
				(int) newWidth, (int) newHeight, true);

		// 获得图片数组
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Icon.compress(Bitmap.CompressFormat.JPEG, 100, os);
		// The division is done in int before widening, so 33791 bytes gives 32 and stays under the
		// threshold; only 33 KB or more triggers the shrink.
		double kb = os.toByteArray().length / 1024;
		// 超过32KB时按比例继续缩小
		if (kb > w_h_bl) {
			// For kb = 64, bizhi is 64/32+1 = 3, so each side is divided by about 1.73 and the
			// area by about 3. The getWidth()/sqrt arguments are double, so this calls the double
			// overload and does not recurse. The shrunk result is not measured again.
			double bizhi = kb / w_h_bl + 1;
			Icon = zoomImage(Icon, Icon.getWidth() / Math.sqrt(bizhi),
					Icon.getHeight() / Math.sqrt(bizhi));
		}
		return Icon;
	}

	/**
	 * Size limit in KB used by the float zoomImage.
	 */
	private static final int w_h_bl = 32;

	/**
	 * Called with the index of the page now shown. Most text comes from that page's item, but the
	 * date always comes from mCurrentItem. i = 2 of 10 items shows "3/10".
	 */
	@Override
	public void changeIndex(int i) {
		currentPageItem = (Listitem) mdata.list.get(i);
		mCurrent_image = currentPageItem;
		currenttitle.setText(currentPageItem.title);
		current_des.setText(currentPageItem.des);
		draw_date.setText(mCurrentItem.u_date);
		draw_zuozhe.setText(currentPageItem.author);
		draw_laizhi.setText(currentPageItem.other);
		draw_title_nu.setText((i + 1) + "/" + mdata.list.size());
	}

	/**
	 * Needs mCurrentItem to be set already; a null other2 throws here. The tracker is tagged "net"
	 * or "cache" by network state at open time. PicDetailFragment's static fields are pointed at
	 * this activity and its pager.
	 */
	public void findView() {
		// 读取当前时间
		start_time = new Date();
		if(mCurrentItem.other2.equals("araticle")){
			findViewById(R.id.pc_fav_btn).setVisibility(View.GONE);
		}else{
			findViewById(R.id.pc_fav_btn).setVisibility(View.VISIBLE);
		}
		if(Utils.isNetworkAvailable(this)){
			time = new AppTimeTracker(start_time, "article",mCurrentItem.nid,"net");
		}else{
			time = new AppTimeTracker(start_time, "article",mCurrentItem.nid,"cache");
		}
		
		mViewPager = (ImageDetailViewPager) findViewById(R.id.pic_index_pager);

		pc_fav_btn = (TextView) findViewById(R.id.pc_fav_btn);
		exnd_btn = (ImageView) findViewById(R.id.exnd_btn);
		currenttitle = (TextView) findViewById(R.id.title_text_id);
		current_des = (TextView) findViewById(R.id.pic_current_des);
		draw_date = (TextView) findViewById(R.id.pic_current_date);
		draw_laizhi = (TextView) findViewById(R.id.pic_current_laizhi);
		draw_zuozhe = (TextView) findViewById(R.id.pic_current_zuozhe);
		draw_title_nu = (TextView) findViewById(R.id.title_text);
		title = findViewById(R.id.pc_title_view);
		text_cont = findViewById(R.id.title_text_cont);
		mViewPager.setOnViewListener(new PicInfoGestureListener(this));
		PicDetailFragment.activity = PicInfoActivity.this;
		PicDetailFragment.viewPager = mViewPager;
		setDrawdesLayoutParam();
		initData();
	}

	public void setDrawdesLayoutParam() {
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Toggles the bars. When the title is hidden, it slides in from one own-height above while
	 * text_cont slides up from below. Otherwise both slide out and are set GONE. The listener is
	 * only attached on the show path.
	 */
	public void hidetitle() {
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(500);
		TranslateAnimation mHiddenBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenBottom.setDuration(500);
		TranslateAnimation mHiddenBtAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenBtAction.setDuration(500);
		TranslateAnimation mBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		mBottom.setDuration(500);
		if (title.getVisibility() == View.GONE) {
			title.setAnimation(mHiddenAction);
			title.setVisibility(View.VISIBLE);
			text_cont.setAnimation(mHiddenBtAction);
			text_cont.setVisibility(View.VISIBLE);
			mHiddenAction.setAnimationListener(new TitleAnimationListener(this));
		} else {
			text_cont.setAnimation(mBottom);
			text_cont.setVisibility(View.GONE);
			title.setAnimation(mHiddenBottom);
			title.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts rows in "listitemfa" with this n_mark. Single quotes are doubled so the value stays
	 * inside the quoted SQL literal. A count above zero shows the filled favourite icon.
	 */
	public void initData() {
		if (DatabaseManager.getInstance().count("listitemfa", "n_mark='" + String.valueOf(mCurrentItem.n_mark).replace("'", "''") + "'") > 0) {
			pc_fav_btn.setBackgroundResource(R.drawable.btn_fav_play);
		} else {
			pc_fav_btn.setBackgroundResource(R.drawable.btn_fav);
		}
		new PicListLoadThread(this).start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_index_main);
		// The "item" extra is required: findView and the lifecycle methods dereference
		// mCurrentItem.
		mCurrentItem = (Listitem) getIntent().getSerializableExtra("item");
		if (mImageWorker == null) {
			// The longer screen side is passed to ImageLoader, so the size does not depend on
			// orientation at creation.
			int height = getResources(). getDisplayMetrics().heightPixels;
			int withd = getResources().getDisplayMetrics().widthPixels;
			int big = height > withd ? height : withd;
			mImageWorker = new ImageLoader(this, big);
			ImageCacheParams cacheParams = new ImageCacheParams(
					IMAGE_CACHE_DIR);
			mImageWorker.setImageCache(ImageCache.getInstance(this,
					cacheParams));
			mImageWorker.setImageFadeIn(false);
		}
		// The app is registered with WeChat before findView, so sharing can use api as soon as the
		// screen is up.
		String APP_ID = getResources().getString(R.string.weixin_id);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// 将该app注册到微信
		api.registerApp(APP_ID);
		findView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Records from start_time with flag "0" on destroy.
		if(time!=null){
			time.recordTime(start_time, new Date(), mCurrentItem.nid,"0");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Records from start_time with flag "1" on each pause. start_time is only set in findView,
		// so each record measures from when the screen was first built.
		if(time!=null){
			time.recordTime(start_time, new Date(), mCurrentItem.nid,"1");
		}
	}

	/**
	 * 
	 * 把json转换成ListItem
	 */
	public Data parseJson(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		Data mdata = new Data();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject o = jsonArray.getJSONObject(i);
			Listitem item = new Listitem();
			item.icon = o.getString("icon");
			item.title = o.getString("title");
			item.des = o.getString("des");
			item.nid = o.getString("id");
			if (o.has("adddate")) {
				item.u_date = o.getString("adddate");
			}
			if (o.has("author")) {
				item.author = o.getString("author");
			}
			if (o.has("quote")) {
				item.other = o.getString("quote");
			}
			mdata.list.add(item);
		}
		return mdata;
	}

	public void sendToWeixin() {
		new PicWeixinShareThread(this).start();
	}

	/**
	 * Attaches a file only if the converted name exists under FileUtils.sdPath + "image/". The
	 * MIME type comes from the extension: .gz, .txt, or else octet-stream. Otherwise the type is
	 * "plain/text". If no activity can handle the intent, the thrown exception becomes a toast.
	 */
	public void shareEmail(String content, String image_path, String title) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		if (image_path != null) {
			File f = new File(FileUtils.sdPath + "image/"
					+ FileUtils.converPathToName(image_path));
			if (f.exists()) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				if (f.getName().endsWith(".gz")) {
					intent.setType("application/x-gzip");
				} else if (f.getName().endsWith(".txt")) {
					intent.setType("text/plain");
				} else {
					intent.setType("application/octet-stream");
				}

			} else {
				intent.setType("plain/text");
			}
		} else {
			intent.setType("plain/text");
		}
		try {
			startActivity(intent);
		} catch (Exception ex) {
			Utils.showToast("请安装邮件客户端");
		}
	}

	/**
	 * 
	 * 按钮逻辑
	 */
	public void things(View v) {
		if (v.getId() == R.id.exit_btn) {
			finish();
		} else if (v.getId() == R.id.pc_share_btn) {
			// The share dialog is only offered when a network is available; otherwise a no-network
			// toast is shown.
			if (Utils.isNetworkAvailable(this)) {
				new AlertDialog.Builder(this)
				.setTitle("分享方式")
				.setItems(getResources().getStringArray(R.array.share_mode_), new PicShareDialogListener(this))
				.setNegativeButton("取消", null)
				.show();
			} else {
				Utils.showToast(R.string.no_net);
			}
		} 
		else if (v.getId() == R.id.pc_fav_btn) {
			// If a row exists, it is deleted by n_mark with a bound argument; otherwise show_type
			// is set to "1" before the insert. In both cases the button icon is swapped to match
			// the new state.
			if (DatabaseManager.getInstance().count("listitemfa", "n_mark='" + String.valueOf(mCurrentItem.n_mark).replace("'", "''") + "'") > 0) {
				DatabaseManager.getInstance().delete("listitemfa", "n_mark=?", new String[] { mCurrentItem.n_mark });
				Utils.showToast("已取消收藏");
				v.setBackgroundResource(R.drawable.btn_fav);
			} else {
				try {
					mCurrentItem.show_type = "1";
					DatabaseManager.getInstance().insert(mCurrentItem, "listitemfa");
					Utils.showToast("收藏成功");
					v.setBackgroundResource(R.drawable.btn_fav_play);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if (v.getId() == R.id.photo_tv_save) {
			// Looks up key baseUrl + icon, first in the memory cache and then through getBitmap on
			// the image cache. If both miss, an error toast is shown.
			if(currentPageItem!=null){
				Bitmap b = mImageWorker.imageCache.getFromMemory(ApiConfig.baseUrl+ currentPageItem.icon);
				if (b == null) {
					b = mImageWorker.getImageCache().getBitmap(ApiConfig.baseUrl+ currentPageItem.icon);
				}
				if (b == null) {
					Utils.showToast(R.string.img_err);
				} else {
					Utils.showProcessDialog(
							PicInfoActivity.this, R.string.save_ing);
					FileUtils.writeToFile(b, currentPageItem.icon);
				}
			}
		}else if (v.getId() == R.id.photo_tv_more) {
			// Opens an implicit intent whose action string comes from resources, with extras count
			// "0" and the item's id.
			Intent intent = new Intent();
			intent.putExtra("count", "0");
			intent.putExtra("id", mCurrentItem.nid);
			intent.setAction(getResources().getString(R.string.com_openurl));
			startActivity(intent);
		}
	}

	public void update() {
		// Marking the item as read is best effort: exceptions are ignored.
		try {
			DataFetcher.put(mCurrentItem.n_mark, "");
			DataFetcher.update("readitem", mCurrentItem.n_mark, "read", "true");
		} catch (Exception e) {

		}
		// The prefix is the file name up to its first "_", so ".../abc_12.jpg" gives "abc". A name
		// without "_" makes substring throw StringIndexOutOfBoundsException.
		String str = mCurrentItem.icon.substring(mCurrentItem.icon
				.lastIndexOf("/") + 1);
		currentImagePrefix = str.substring(0, str.indexOf("_"));
		mAdapter = new PicPagerAdapter(this,
				getSupportFragmentManager(), mdata.list.size());
		mViewPager.setAdapter(mAdapter);
		// In "araticle" mode, the gallery opens on the first page whose file name starts with the
		// prefix. If none matches, it opens on page 0.
		if(mCurrentItem.other2.equals("araticle")){
			int pos1 = 0; 
			for (int i = 0, len = mdata.list.size(); i < len; i++) {
				Listitem item = (Listitem) mdata.list.get(i);
				String itemName = item.icon.substring(item.icon.lastIndexOf("/") + 1);
				if (itemName.startsWith(currentImagePrefix)) {
					pos1 = i;
					break;
				}
			}
			mViewPager.setPageMargin(0);
			mViewPager.setCurrentItem(pos1);
			changeIndex(pos1);
		}else{			
			// Other items always open on the first page.
			mViewPager.setPageMargin(0);
			mViewPager.setCurrentItem(0);
			changeIndex(0);
		}
	}
}
