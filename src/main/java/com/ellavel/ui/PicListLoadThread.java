/*
 * Loads the picture list for PicInfoActivity's current item on a background thread and reports
 * through activity.mHandler. A cached response is parsed if there is one; otherwise the list is
 * posted to ApiConfig.apiUrl, parsed into activity.mdata and then cached. The handler gets 1001
 * for a non-empty list, 1007 for an empty or missing list or a non-JSON failure, and 1004 with the
 * message for a JSON parse error.
 */
package com.ellavel.ui;

import android.os.Message;
import android.text.TextUtils;

import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.share.DataFetcher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

class PicListLoadThread extends Thread{

	final PicInfoActivity activity;

	
	
	
	PicListLoadThread(PicInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// The cache is tried first. It is keyed by n_mark plus offset "0", the same key
			// save writes below.
			String	url = DataFetcher.getFromDB(activity.mCurrentItem.n_mark,0,
					100,"");
			if (TextUtils.isEmpty(url)) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("action", "picture"));
				params.add(new BasicNameValuePair("gid", activity.mCurrentItem.nid));
				params.add(new BasicNameValuePair("offset", 0 + ""));
				// Up to 1000 entries are asked for from offset 0 in this one request.
				params.add(new BasicNameValuePair("count", 1000 + ""));
				url = DataFetcher.post(ApiConfig.apiUrl + "?", params);
				// Parsing comes before save, so a response that fails to parse is never
				// cached.
				activity.mdata = activity.parseJson(url);
				DatabaseManager.getInstance().save(
						activity.mCurrentItem.n_mark + "" + 0 + "",
						url, "picture");
			} else {
				activity.mdata = activity.parseJson(url);
			}
			// mdata is written on this thread before the message is sent, so the handler sees the
			// finished result.
			if (activity.mdata != null && activity.mdata.list.size() > 0) {
				activity.mHandler.sendEmptyMessage(1001);
			} else {
				activity.mHandler.sendEmptyMessage(1007);
			}

		} catch (Exception e) {
			Message msg = new Message();
			// A cached entry that fails to parse also ends here, so it gives 1004 and is not
			// replaced.
			if (e instanceof JSONException) {
				msg.what = 1004;
				msg.obj = e.getMessage();
				activity.mHandler.sendMessage(msg);
			} else {
				msg.what = 1007;
				msg.obj = e.getMessage();
				activity.mHandler.sendMessage(msg);
			}
			e.printStackTrace();
		}
	}
}
