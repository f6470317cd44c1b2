/*
 * Loads "weibos" parts on a background task and lays them out inside a SubscriptionView over a
 * wide background. getParts reads stored rows and records each part's choice in choise. parseData
 * turns server JSON into part objects and copies those choices onto them, so choices survive a
 * refresh only when getParts ran first. getDataFromNet writes non-empty results back to part_list.
 */
package com.ellavel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Data;
import com.ellavel.entity.part;
import com.ellavel.exception.ServerException;
import com.ellavel.share.DataFetcher;
import com.ellavel.view.SubscriptionView;
import com.ellavel.view.SubscriptionWeiboItemView;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: Subscription_WeiboActivity
 * @Description: 订阅微博栏目
 * 
 */
public class Subscription_WeiboActivity extends Activity {

	SubscriptionView subscriptionView;
	SubscriptionWeiboItemView itemViews[];
	public Map choise = new HashMap();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_weibo_page);
		ImageView background = (ImageView) findViewById(R.id.subscription_back);
		// Width scales 1461 pixels per 480 of phone width, e.g. 720 gives 2191, and the -100
		// margin shifts the image left.
		int w = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 1461 / 480;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w,
				LinearLayout.LayoutParams.FILL_PARENT);
		p.setMargins(-100, 0, 0, 0);
		background.setLayoutParams(p);
		subscriptionView = (SubscriptionView) findViewById(R.id.subscription_view);
		/** 监听布局完成 **/
		subscriptionView.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new WeiboBackgroundLayoutListener(this));
		// The task receives an empty argument array.
		new WeiboPartsLoadTask(this).execute(new String[0]);
	}

	

	/**
	 * 
	 * @Title: getParts
	 * @Description: 获取微博栏目列表
	 * @return List<part> 返回类型
	 */
	public List getParts(String part_type) {
		List res = new ArrayList();
		try {
			List l = DatabaseManager.getInstance().queryList("part_list", part.class,
					"part_type='" + String.valueOf(part_type).replace("'", "''") + "'", 0, 1000);
			res = l;
			// Cleared so stale choices from an earlier query are not copied onto new rows.
			choise.clear();
			for (int i = 0; i < l.size(); i++) {
				part p = (part) l.get(i);
				choise.put(p.part_sa, p.part_choise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_me_left_in, R.anim.slide_me_left_out);//跳转动画
	}
	public Data getDataFromDB(String api, int page,
			int perPage, String part_sa) throws JSONException {
		String weibo = DataFetcher.getFromDB(api, page, perPage, part_sa);
		// Null, empty or the literal text "null" mean nothing is cached, so null is returned.
		if (weibo == null||"".equals(weibo)||"null".equals(weibo)) {
			return null;
		}
		return parseData(weibo);
	}

	public Data getDataFromNet(String url, String api, int page,
			int perPage, boolean hasCache, String baseData) throws IllegalAccessException, JSONException {
		String wb_s = DataFetcher.fetch(url, api, page, perPage, baseData,
				hasCache);
		Data data = parseData(wb_s);
		// Only a non-empty result changes storage; with hasCache the rows of type baseData are
		// deleted before the new list is inserted.
		if (data != null && data.list != null && data.list.size() > 0) {
			if (hasCache) {
				DatabaseManager.getInstance().delete(
						"part_list",
						"part_type=?",
						new String[] { baseData });
			}
			DatabaseManager.getInstance().insert(data.list, "part_list", part.class);
		}
		return data;
	}
	
	private Data parseData(String weibo) throws JSONException {
		Data data = new Data();
		JSONObject json = new JSONObject(weibo);
		// A code of exactly 0 throws ServerException with msg; any other code, or none, continues.
		if (json.has("code") && json.getInt("code") == 0) {
			throw new ServerException(json.getString("msg"));
		}
		JSONArray re_items = json.getJSONArray("list");
		int length = re_items.length();
		for (int i = 0; i < length; i++) {
			part p = new part();
			JSONObject o = re_items.getJSONObject(i);
			p.part_name = o.getString("username");
			p.part_sa = o.getString("uid");
			p.part_updatetime = o.getString("avator");
			String CHOISE = (String) choise.get(p.part_sa);
			// This uid always gets choice "2", and every other uid gets its stored choice or "".
			if("1191965271".equals(p.part_sa)){
				p.part_choise = "2";
			}else{
				p.part_choise = CHOISE == null ? "" : CHOISE;
			}
			p.part_type = "weibos";
			data.list.add(p);
		}
		return data;
	}

}
