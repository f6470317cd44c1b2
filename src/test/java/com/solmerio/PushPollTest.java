package com.solmerio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.dao.HttpHelper;
import com.utils.PerfHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** push.PushReceiver: when the network comes up it fetches the new notices from the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushPollTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		stub.server.ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Test
	public void newNoticesAreKeptAndTheLatestOpensItsArticle() throws Exception {
		// the app's notices on the server (data/push.json, and any sent since it started)
		JSONArray items = new JSONObject(HttpHelper.get("http://push.cms.example/push_v2.php?pid=3&id=")).getJSONArray("items");
		JSONObject latest = items.getJSONObject(items.length() - 1);
		long kept = DatabaseManager.getInstance().count("push", null);

		PerfHelper.setInfo("p_push_setting", true);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Wait.until(() -> Notices.shown().size() == 1);

		// all are kept, the latest is shown and opens its article
		assertEquals(kept + items.length(), DatabaseManager.getInstance().count("push", null));
		Notices.opensArticle(Notices.shown().get(0), latest.getString("msg"), latest.getString("aid"));

		// the next time only newer notices would come: there are none
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Thread.sleep(1000);
		Wait.forMillis(10);
		assertEquals(1, Notices.shown().size());
		assertEquals(kept + items.length(), DatabaseManager.getInstance().count("push", null));
	}

	@Test
	public void nothingIsFetchedWhilePushIsSwitchedOff() throws Exception {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Thread.sleep(1000);
		Wait.forMillis(10);
		assertEquals(0, Notices.shown().size());
	}
}
