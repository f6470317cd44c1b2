/*
 * The send button checks the trimmed content and the network on the main thread, then hands the
 * texts to a worker thread that posts them. The outcome returns through handler, which is created
 * with the activity and so runs its messages on the main thread. The remaining-length counter
 * follows the content field through CharacterCountWatcher.
 */
package com.ellavel.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.ApiConfig;
import com.ellavel.loadimage.Utils;
import com.ellavel.other.FaceBackFragment;
import com.ellavel.share.DataFetcher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 意见反馈: the text and contact typed into other.FaceBackFragment's form are posted to the server
 * (action=feedback); FeedBackHandler gets 1 when it was taken, 2 otherwise.
 */
public class FeedBack extends BaseActivity {
	/** The length budget in half-characters (a wide character takes two), shown halved. */
	int maxLength = 280;
	EditText info;
	EditText contact;
	TextView zishu_textView;
	Handler handler = new FeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		info = (EditText) findViewById(R.id.feedback_content);
		contact = (EditText) findViewById(R.id.feedback_contact);
		zishu_textView = (TextView) findViewById(R.id.feedback_remain);
		// The counter tracks only the content field; the contact field has no watcher.
		info.addTextChangedListener(new CharacterCountWatcher(this));
	}

	/** Length of content with wide characters counted twice. */
	static int getCharacterNum(String content) {
		// Uses the same counter as the fragment form, so both screens measure text alike; for
		// example, two wide characters plus one letter count as 5.
		return FaceBackFragment.countLength(content);
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.feedback_send:
			final String content = info.getText().toString().trim();
			// The text was trimmed, so a message of only spaces counts as empty.
			if ("".equals(content)) {
				Utils.showToast("反馈内容不能为空");
			} else if (!Utils.isNetworkAvailable(this)) {
				Utils.showToast(R.string.net_work_notconnected);
			} else {
				Utils.showProcessDialog(this, "正在发送...");
				// Both texts are read here on the main thread, because the worker thread must not
				// touch views.
				final String contactText = contact.getText().toString().trim();
				new Thread() {
					public void run() {
						send(content, contactText);
					}
				}.start();
			}
			break;
		default:
			break;
		}
	}

	/** Posts the feedback and tells handler the outcome. */
	void send(String content, String contactText) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "feedback"));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("contact", contactText));
		// Starts as failure, so a network error, bad JSON, or a missing or different code all
		// report 2.
		int what = 2;
		try {
			JSONObject o = new JSONObject(DataFetcher.post(ApiConfig.apiUrl, params));
			if ("1".equals(o.getString("code"))) {
				what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent from the worker thread; the handler carries the outcome back to the main thread.
		handler.sendEmptyMessage(what);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the shade animations replace the default exit
		// transition.
		this.overridePendingTransition(R.anim.shade, R.anim.shade_close);
	}
}
