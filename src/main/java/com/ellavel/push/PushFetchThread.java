package com.ellavel.push;

import android.net.Uri;

import com.ellavel.dao.HttpHelper;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.util.List;

/**
 * Asks the push server for the app's notices that came after the last one seen (pref
 * last_push_id) and hands them to the receiver, which stores and shows them.
 */
class PushFetchThread extends Thread {
	static final String PUSH_URL = "http://push.cms.example/push_v2.php";
	final PushReceiver receiver;

	PushFetchThread(PushReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	public void run() {
		try {
			String content = HttpHelper.get(PUSH_URL + "?pid=" + FinalVariable.pid + "&id="
					+ Uri.encode(PerfHelper.getStringData("last_push_id")));
			List<PushInfo> pushes = receiver.parsePushList(content);
			if (pushes != null && pushes.size() > 0) {
				PerfHelper.setInfo("last_push_id", pushes.get(pushes.size() - 1).pushdate);
				receiver.postPushes(pushes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
