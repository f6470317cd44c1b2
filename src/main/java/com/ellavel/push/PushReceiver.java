/*
 * Receives boot, connectivity, push-payload and action-less broadcasts and turns them into push
 * notifications. Boot starts MPushService. A network change or an intent with no action starts
 * PushFetchThread when the network is up and push is enabled in preferences. The push action
 * parses one JSON payload whose pid matches the app's and hands it to postPushes, which runs a
 * PushDeliveryTask on the handler. The static nm and notificationId are shared by every receiver
 * instance and task.
 */
package com.ellavel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	public static NotificationManager nm = null;
	/**
	 * Static counter that showNotification uses as the id for nm.notify.
	 */
	public static int notificationId = 10001111;
	/**
	 * Set on each onReceive and read later by PushDeliveryTask, so it holds the context of the
	 * most recent broadcast.
	 */
	public Context context;
	Handler handler = new Handler();

	/**
	 * Code 0 throws with the server's msg, and code 2 returns null. Any other code, or no code,
	 * falls through to read items. Each item maps aid to nid, msg to info and id to pushdate, and
	 * a missing key throws JSONException.
	 */
	List parsePushList(String content) throws Exception {
		try {
			JSONObject obj = new JSONObject(content);
			int resultCode = -1;
			if (obj.has("code")) {
				resultCode = obj.getInt("code");
				if (resultCode == 0) {
					String msg = obj.getString("msg");
					if (ShareApplication.debug)
						System.out.println(msg);
					throw new Exception(msg);
				} else if (resultCode == 2) {
					return null;
				}
			}
			List<PushInfo> pushList = new ArrayList<PushInfo>();
			PerfHelper.getStringData("last_push_id" );
			JSONArray itemArray = obj.getJSONArray("items");
			for (int i = 0; i < itemArray.length(); i++) {
				JSONObject item = itemArray.getJSONObject(i);
				PushInfo info = new PushInfo();
				info.nid = item.getString("aid");
				info.info = item.getString("msg");
				info.pushdate = item.getString("id");
				pushList.add(info);
			}
			return pushList;
		} catch (JSONException e) {
			throw e;
		}
	}

	public static void showNotification(String what, int number, int iconId, String title,
			String content, PendingIntent contentIntent, Context context,
			boolean vibst) {
		Notification notification = new Notification();

		// From Jelly Bean on, the notification is built with BigTextStyle so long content can
		// expand; older versions set the fields directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Notification.Builder builder = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(title)
					.setContentText(content)
					.setSmallIcon(iconId);

			Notification.BigTextStyle style = new Notification.BigTextStyle(
					builder).bigText(content);
			notification = style.build();
		} else {
			notification.icon = iconId;
			notification.tickerText = content;
		}
		// These assignments overwrite the defaults and flags in both branches, including any the
		// builder set.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, title, content, contentIntent);

		// Uses the static notificationId, not number, so callers must advance the counter to avoid
		// replacing an earlier notification. nm must already be set.
		nm.notify(notificationId, notification);
	}

	public static void showIntentNotification(String what, int number, int iconId, String title,
			String content, Intent intent, Context context, boolean vibst) {
		// The request code is number + 1, e.g. 10001111 gives 10001112. FLAG_CANCEL_CURRENT
		// replaces any pending intent with that code, so the new extras take effect.
		PendingIntent contentIntent = PendingIntent.getActivity(context,  number + 1, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		showNotification(what, number, iconId, title, content, contentIntent, context, vibst);
	}

	public void postPushes(List<PushInfo> pushes) {
		handler.post(new PushDeliveryTask(this, pushes));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Preferences are prepared here before any branch because the getBooleanData checks below
		// read them.
		DatabaseManager.getInstance();
		PerfHelper.getPerferences(this.context);
		final String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {// 开机启动
			MPushService.start(context);
		}else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			if (Utils.isNetworkAvailable(context)
					&& PerfHelper.getBooleanData("p_push_setting")) {
				new PushFetchThread(this).start();
			}
		}else if("com.ellavel.push.push_receiver".equals(action)){
			if (PerfHelper.getBooleanData("p_push_setting")) {
				try {
					// The payload must be a JSON object with pid, msg, aid and pushdate. Any parse
					// error or missing key is printed and the push is dropped.
					String pushData = intent.getStringExtra("pushdata");
					JSONObject obj = new JSONObject(pushData);
					if (FinalVariable.pid.equals(obj.getString("pid"))) {
						PushInfo info = new PushInfo();
						info.info = obj.getString("msg");
						info.nid = obj.getString("aid");
						info.pushdate = obj.getString("pushdate");
						List<PushInfo> pushList = new ArrayList<PushInfo>();
						pushList.add(info);
						postPushes(pushList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if(intent.getAction()==null){
			if (Utils.isNetworkAvailable(context)
					&& PerfHelper.getBooleanData("p_push_setting")) {
				new PushFetchThread(this).start();
			}
		}
	}

}
