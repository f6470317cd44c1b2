/*
 * Runs on the receiver's handler to store incoming pushes and show one notification. Each push
 * with non-blank text is inserted into the push table, and the last one stored supplies the
 * notification's text. A usable article id opens the article screen with that item. Otherwise the
 * start screen is opened when there is no main activity, or an intent with no action when there is
 * one.
 */
package com.ellavel.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;
import com.solmerio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PushDeliveryTask implements Runnable {
	final PushReceiver receiver;

	PushDeliveryTask(PushReceiver receiver, List<PushInfo> pushes) {
		super();
		this.receiver = receiver;
		this.pushes = pushes;
	}

	public void run() {
		if (this.pushes == null || this.pushes.size() == 0)
			return;
		// Its info stays null unless an insert succeeds, and the blank check below relies on that.
		PushInfo latest = new PushInfo();
		for (PushInfo item : this.pushes) {
			if (item.info != null && !"".equals(item.info.trim())) {
				try {
					DatabaseManager.getInstance().insert(item, "push");
					// A failed insert is printed and skipped, so latest keeps the last item that
					// was stored.
					latest = item;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (latest.info == null || "".equals(latest.info.trim())) {
			return;
		}

		Listitem listitem = new Listitem();
		listitem.nid = latest.nid;
		listitem.title = latest.info;
		listitem.setMarkToNid();

		Intent intent;

		// "0" counts as a missing id, so nid "0" takes the else branch.
		if (listitem.nid != null && !"".equals(listitem.nid)
				&& !"0".equals(listitem.nid)) {
			intent = new Intent(this.receiver.context.getResources().getString(
					R.string.activity_article));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ArrayList items = new ArrayList();
			items.add(listitem);
			// The list is kept in ShareApplication.articleItems as well as being put in the intent
			// extra.
			ShareApplication.articleItems = items;
			intent.putExtra("items", (Serializable) items);
		} else {
			if (ShareApplication.mainActivity == null) {
				intent = new Intent(this.receiver.context.getResources()
						.getString(R.string.activity_init));
			} else {
				intent = new Intent();
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		if (PushReceiver.nm == null) {
			PushReceiver.nm = (NotificationManager) this.receiver.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The post-increment gives showIntentNotification the old value for its request code,
		// while showNotification reads the field after it has been bumped, so successive pushes
		// use different ids.
		PushReceiver.showIntentNotification("AbsMainActivity",
				PushReceiver.notificationId++, R.drawable.ic_push,
				this.receiver.context.getResources().getString(R.string.app_name),
				latest.info, intent, this.receiver.context, false);
	}

	private final List<PushInfo> pushes;
}
