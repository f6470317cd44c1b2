/*
 * Runs the splash screen and then starts the next activity. The first onResume() starts an ad
 * loader over the splash text, and later onResume() calls continue once that loader has finished.
 * startActivity() starts push, app-time statistics and the push status report, then opens the main
 * action or, on the very first launch, the subscription screen with three default subscriptions.
 * getDataFromNet() fetches the weibo part list and saves it to part_list, and parseParts() keeps
 * each part's stored choice from the choise map, which getParts() fills, so getParts() must run
 * first for the choices to be kept.
 */
package com.ellavel.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.ellavel.ad.AdLoadTask;
import com.ellavel.apptime.AppTimeStatisticsService;
import com.ellavel.baseui.BaseInitAcitvity;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.share.DataFetcher;
import com.ellavel.entity.Data;
import com.ellavel.entity.part;
import com.ellavel.exception.ServerException;
import com.ellavel.push.MPushService;
import com.ellavel.push.PushStatusHelper;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitAcitvity extends BaseInitAcitvity {
	TextView splashText;
	AdLoadTask adLoader;

	public static final String ISFIRST_START = "first_start";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init_art);
		splashText = (TextView) findViewById(R.id.splash_picname);
		// The fav edit state is reset to false on every launch.
		PerfHelper.setInfo("fav_edit_state", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null loader means this is the first resume, so the ad load starts once.
		if (adLoader == null) {
			adLoader = new AdLoadTask(splashText);
			adLoader.execute();
			View v = findViewById(R.id.main_bottom);
			if (v != null)
				v.setOnClickListener(new InitStartClickListener(this));
		} else if (adLoader.isFinished) {
			startActivity();
		}
	}

	@Override
	public void begin_StartActivity() {
		// Moves on only when the ad is neither on screen nor finished; once it has finished,
		// onResume() handles the move instead.
		if (!adLoader.isShowing && !adLoader.isFinished) {
			startActivity();
		}
	}

	public void startActivity() {
		// 接入推送
		MPushService.start(this);

		// apptime统计
		startService(new Intent(this, AppTimeStatisticsService.class));

		// pushstatus
		PushStatusHelper.report(this);

		Intent intent = new Intent();
		// The flag is set on the first launch, so every later launch goes straight to the main
		// action.
		if (PerfHelper.getBooleanData(ISFIRST_START)) {
			// 不是第一次进入程序
			intent.setAction(getResources().getString(R.string.MAIN_ACTION));
		} else {
			// 第一次进入，加三个默认订阅
			PerfHelper.setInfo(ISFIRST_START, true);
			ContentValues cv = new ContentValues();
			cv.put("part_choise", "1");
			// Marks the three default parts as chosen with part_choise "1".
			DatabaseManager
					.getInstance()
					.update("part_list",
							"part_sa=? or part_sa=? or part_sa=?",
							new String[] { "shehui", "wenhua", "guoji" }, cv);
			intent.setClass(this, SubscriptionActivity.class);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.right_to_left, R.anim.right_to_leftd);
		// The splash is finished so Back cannot return to it.
		finish();
	}

	// 设定申请微博的列表

	@Override
	public void initNetPart() {
		WeiboSubscribeTask subscribe = new WeiboSubscribeTask(this);
		subscribe.execute();
	}

	public void inits() {
		// Fades the splash text in over 3000 ms.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(3000);
		splashText.startAnimation(animation);
	}

	/**
	 * 从网络拉取栏目列表并存入part_list表
	 */
	public Data getDataFromNet(String inintStr, String sa, int page, int perpage, boolean isRef,
			String other) throws IllegalAccessException, JSONException {
		Data mDatas;
		String parts = DataFetcher.fetch(inintStr, sa, page, perpage, other, isRef);
		mDatas = parseParts(parts);
		// Only a non-empty parse writes to the table. A refresh first deletes the rows whose
		// part_type equals other, while the new rows always get part_type "weibos".
		if (mDatas != null && mDatas.list != null && mDatas.list.size() > 0) {
			// 刷新时先删除旧数据
			if (isRef)
				DatabaseManager.getInstance().delete("part_list", "part_type=?", new String[] { other });
			DatabaseManager.getInstance().insert(mDatas.list, "part_list", part.class);
		}
		return mDatas;
	}

	/**
	 * Maps part_sa to part_choise; getParts() fills it and parseParts() reads it.
	 */
	public Map choise = new HashMap();

	public List getParts(String other) {
		List parts = new ArrayList();
		try {
			// Reads at most 1000 rows of the given type. If the query throws, an empty list is
			// returned and choise keeps its previous contents.
			parts = DatabaseManager.getInstance().queryList("part_list", part.class,
					"part_type=" + DatabaseUtils.sqlEscapeString(String.valueOf(other)), 0,
					1000);
			choise.clear();
			for (Object p : parts) {
				choise.put(((part) p).part_sa, ((part) p).part_choise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parts;
	}

	private Data parseParts(String jsonString) throws JSONException {
		Data info = new Data();
		JSONObject json = new JSONObject(jsonString);
		// 如果返回数据失败出错
		if (json.has("code")) {
			int code = json.getInt("code");
			// Only a code of 0 counts as failure; any other code, or none, goes on to read "list",
			// and a missing "list" throws JSONException.
			if (code == 0) {
				String msg = json.getString("msg");
				throw new ServerException(msg);
			}
		}

		JSONArray array = json.getJSONArray("list");
		int size = array.length();
		JSONObject obj;
		part item;
		for (int i = 0; i < size; i++) {
			item = new part();
			obj = array.getJSONObject(i);
			// username, uid and avator map to the part's name, sa and update time.
			item.part_name = obj.getString("username");
			item.part_sa = obj.getString("uid");
			item.part_updatetime = obj.getString("avator");
			String choice = (String) choise.get(item.part_sa);
			// This fixed uid always gets choice "2", whatever is stored for it.
			if ("1191965271".equals(item.part_sa)) {
				item.part_choise = "2";
			} else {
				// Other parts keep the choice stored in choise, or "" when none is stored.
				if (choice != null) {
					item.part_choise = choice;
				} else {
					item.part_choise = "";
				}
			}
			item.part_type = "weibos";
			info.list.add(item);
		}
		return info;
	}

}
