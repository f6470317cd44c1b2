/*
 * Loads the "weibos" parts for a list screen and keeps each part's stored choice across refreshes.
 * getParts fills choise from the database, keyed by part_sa. parseData reads server JSON into part
 * objects and copies those stored choices onto them, so getParts must run first for the choices to
 * survive. getDataFromNet stores non-empty results in part_list, and updateState rewrites one
 * part's choice.
 */
package com.ellavel.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Data;
import com.ellavel.entity.part;
import com.ellavel.exception.ServerException;
import com.ellavel.share.DataFetcher;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscription_ListActivity extends BaseActivity{
	ListView partList;
	List parts;
	android.widget.LinearLayout.LayoutParams itemParams;
	/**
	 * Maps part_sa to the part_choise last read from the database, used by parseData to carry
	 * choices onto fresh rows.
	 */
	public Map choise = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_list_page);
		partList = (ListView) findViewById(R.id.part_list);
		// Item side scales 55 pixels per 480 of phone width, e.g. 720 gives 82 after integer
		// division.
		int w = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * 55 / 480;
		itemParams = new android.widget.LinearLayout.LayoutParams(w, w);
		new SubscriptionPartsLoadTask(this).execute(new String[0]);
	}
	
	public List getParts(String part_type) {
		List res = new ArrayList();
		try {
			List l = DatabaseManager.getInstance().queryList("part_list", part.class,
					"part_type='" + String.valueOf(part_type).replace("'", "''") + "'", 0, 1000);
			res = l;
			// The map is cleared so it holds only the choices of the type just queried.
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
	
	public void updateState(part p, String state) {
		ContentValues cv = new ContentValues();
		cv.put("part_choise", state + "");
		// Matches the row by part_sa only, so every stored row with that uid gets the new choice.
		DatabaseManager.getInstance().update("part_list", "part_sa=?", new String[] { p.part_sa }, cv);
	}
	
	public Data getDataFromDB(String api, int page,
			int perPage, String part_sa) throws JSONException {
		String weibo = DataFetcher.getFromDB(api, page, perPage, part_sa);
		// Null, empty or the literal text "null" count as no cached data, and the method then
		// returns null without parsing.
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
		// Storage changes only for a non-empty list; with hasCache the rows of type baseData are
		// deleted before the new ones are inserted.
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
		// A code of exactly 0 raises ServerException with the msg field; a missing or other code
		// goes on, and a missing "list" throws JSONException.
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
			// This fixed uid always gets choice "2"; every other uid keeps its stored choice, or
			// "" when none is stored.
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
	
	/**
	 * Shared click handler for list items, built with this activity.
	 */
	View.OnClickListener itemClickListener = new SubscriptionPartToggleListener(this);

	@Override
	public void things(View v) {
		
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_me_left_in, R.anim.slide_me_left_out);
	}
}
