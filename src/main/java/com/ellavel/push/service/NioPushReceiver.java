/*
 * Receives the app's push-related broadcasts and acts on each kind. A broadcast with no intent or
 * no action starts NioPushServer. A connectivity change starts it only when Wi-Fi or mobile data
 * is connected. A push broadcast is dropped when the push setting is off or its pid does not
 * match. Otherwise it is decoded, stored and shown as a status-bar notification through
 * handlePush. The static notificationManager and notificationId are shared by all instances, and
 * the noSound field carries the mute flag from onReceive into handlePush.
 */
package com.ellavel.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;
import com.ellavel.push.PushInfo;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NioPushReceiver extends BroadcastReceiver {
	/**
	 * Starts at 1000 and is incremented after each shown push, so the first notification gets id
	 * 1000, the next 1001, and none of them replace each other.
	 */
	public static int notificationId=1000;	
	
	/**
	 * Created lazily in handlePush; showNotification dereferences it directly, so it must already
	 * be set before that method is called.
	 */
	public static NotificationManager notificationManager=null;
	public static void showNotification(String tag,int id,int contentIcon, String contentTitle, String contentText, PendingIntent intent, Context context, boolean noSound)
	{
		Notification notification = new Notification();
		// From Jelly Bean on, a BigTextStyle notification lets long text expand; older devices
		// fall back to setting the icon and ticker text on a bare Notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true) // 自动隐藏
					.setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(contentIcon);
			notification = new Notification.BigTextStyle(builder).bigText(contentText).build();
		} else {
			notification.icon = contentIcon;// 设置图标
			notification.tickerText = contentText;// 设置滚动文字
		}
		// Assigning defaults and flags here replaces whatever the builder set on either branch.
		notification.defaults = noSound ? 0 : Notification.DEFAULT_SOUND; // 除非要求静音，使用默认的声音
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 设置点击消失
		// Runs on both branches and attaches the tap target, so the PendingIntent applies to the
		// built notification too.
		notification.setLatestEventInfo(context, contentTitle, contentText, intent);// 点击时，显示的界面
		notificationManager.notify(id, notification);// 状态栏显示图标
	}
	
	public static void showActivityNotification(String tag,int id,int contentIcon, String contentTitle, String contentText, Intent intent, Context context, boolean noSound)
	{
		// Using id + 1 as the request code gives each notification id its own PendingIntent, so
		// the extras of one alert are not reused by another.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id + 1, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		showNotification(tag,id, contentIcon, contentTitle, contentText, pendingIntent, context,noSound);
	}
	
	/**
	 * Set at the start of every onReceive; handlePush relies on it for resources and system
	 * services.
	 */
	Context context;
	/**
	 * Set to true when the incoming payload has a "nosound" key and cleared after a notification
	 * is shown.
	 */
	boolean noSound;
	// 推送接收器
	public void handlePush(PushInfo push) throws IllegalAccessException {
		// 存放推送记录
		DatabaseManager.getInstance().insert(push, "push");
		// The record is saved even when the text is blank; only non-blank text produces a
		// notification.
		if (push.info != null && !"".equals(push.info.trim())) {
			/************** 加入通知栏 ********************/
			Intent intent;
			Listitem item = new Listitem();
			item.nid = push.nid;
			item.title=push.info;
			item.setMarkToNid();
			// An article id that is null, empty or "0" opens the default alert action with no
			// items; any other id sends a one-item list both as an extra and through
			// ShareApplication.items.
			if (item.nid == null||"".equals(item.nid)||"0".equals(item.nid)) {
				intent =new Intent(context.getResources().getString(R.string.defalut_alert));
			} else {
				List list = new ArrayList();
				list.add(item);
				ShareApplication.items=list;
				 intent = new Intent(context.getResources().getString(R.string.alert));
				intent.putExtra("items", (Serializable) list);
			}
			// A broadcast receiver has no activity task, so the started activity needs a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			if (null == notificationManager)
				notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				NioPushReceiver.showActivityNotification("AbsMainActivity", notificationId, R.drawable.logo,
						context.getResources().getString(R.string.alert_name)+"", push.info, intent, context,noSound);
			// Reset so that a later push without "nosound" plays sound again.
			noSound=false;
			notificationId++;
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		// A bare or actionless intent is treated as a request to (re)start the push service.
		if (intent == null||intent.getAction()==null) {
			Intent serviceIntent = new Intent(context, NioPushServer.class);
			serviceIntent.setAction("com.ellavel.push.server");
			context.startService(serviceIntent);
		} else {
			String action = intent.getAction();
			if("com.ellavel.push.action_recevie".equals(action))//接收到的推送
			{
				// When the user has push turned off, the broadcast is ignored without parsing.
				if (!PerfHelper.getBooleanData("p_push_setting")) {
					return;
				}
				String pushData = intent.getStringExtra("push");
				try {
					JSONObject object = new JSONObject(pushData);
					// Only payloads whose pid equals this app's pid are handled; any others are
					// silently ignored.
					if(FinalVariable.pid.equals(object.getString("pid")))
					{
						PushInfo push=new PushInfo();
						// The message text arrives URL-encoded and is decoded as UTF-8 before
						// display.
						push.info=URLDecoder.decode(object.getString("msg"), "utf-8");
						push.nid=object.getString("aid");
						push.pushdate=object.getString("pushdate");
						// Only the key's presence matters; its value is never read.
						if(object.has("nosound"))
							noSound=true;
						handlePush(push);
					}
					
				} catch (Exception e) {
					// Any JSON, decoding or storage failure is only printed, so that push is lost.
					e.printStackTrace();
				}
			}
			else if("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
			{
				ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 设备可能没有某种网络类型，此时返回 null
				NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// getNetworkInfo can return null for a type the device lacks, so each state is
				// null-checked before comparing.
				NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
				NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;

				// Either network being connected is enough to restart the service, which then
				// triggers a reconnect check from onStartCommand.
				if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState || mobileState != null && NetworkInfo.State.CONNECTED == mobileState) {
					Intent serviceIntent = new Intent(context, NioPushServer.class);
					serviceIntent.setAction("com.ellavel.push.server");
					context.startService(serviceIntent);
				}
			}
		}		
	}
}
