/*
 * Lets the user write an article comment: init reads the article id from the intent and attaches
 * CommentTextWatcher to the input, and things handles back and send. On send it picks an author
 * name from stored account settings and hides the keyboard. It then either opens the binding
 * settings or shows the loading overlay and starts a posting thread. article_comment posts the
 * form and reports the outcome to the given Handler with what 1 or 2 and the server message in
 * obj.
 */
package com.ellavel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.dao.ApiConfig;
import com.ellavel.share.DataFetcher;
import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AritcleCommentActivity extends Activity {
	
	public static final String TAG = "CommentActivity";
	public View mLoad;
	public TextView mLoad_Text;
	public EditText mEditText;
	public TextView mBtnSend;
	public String mArticleId;
	public TextView zishu_textView;
	public int num = 280;

	//评论前是否需要先绑定微博账号
	private boolean mCommentNeedBind = true;
	/**
	 * Placeholder name; things compares against it to decide whether the user is anonymous, and a
	 * name it assigns stays for later presses.
	 */
	String authorName = "匿名网友";
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * activity.
	 */
	public Handler mHandler = new CommentResultHandler(this);

	/***
	 * 统计字数
	 */
	public static int getCharacterNum(String mString) {

		if (mString == null || "".equals(mString))
			return 0;

		return mString.length() + getChineseNum(mString);
	}

	/**
	 * 统计中文字数
	 */
	public static int getChineseNum(String s) {
		int num = 0;
		char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// The cast through byte keeps only the low 8 bits, sign-extended, so only values 0 to
			// 127 come back unchanged; every other char is counted.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}
	
	// 文章评论-新增
	public void article_comment(final String id, final String name,
			final String content, Handler mHandler) {
		List<NameValuePair> paras = new ArrayList<NameValuePair>();
		paras.add(new BasicNameValuePair("action", "wzpl"));
		paras.add(new BasicNameValuePair("id", id));
		paras.add(new BasicNameValuePair("name", name));
		paras.add(new BasicNameValuePair("content", content));
		Message msg = new Message();
		String msgreturnstr="";
		try {
			String resultCodeStr = DataFetcher.post(ApiConfig.baseUrl
					+ "/api_v2.php", paras);
			JSONObject o = new JSONObject(resultCodeStr);
			// Success only when "code" is the string "1"; a missing key or an unparsable reply
			// throws and ends in the catch as what 2.
			if(o.getString("code").equals("1")){
				msgreturnstr=o.getString("msg");
				msg.what = 1;
			}else{
				msgreturnstr=o.getString("msg");
				msg.what = 2;
			}
		} catch (Exception e) {
			msg.what = 2;
		}
		msg.obj=msgreturnstr;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_chat_in, R.anim.slide_chat_out);
	}

	public void init() {
		mArticleId =  getIntent().getStringExtra("id");
		mLoad = findViewById(R.id.all_loading);
		mLoad_Text = (TextView) findViewById(R.id.loading_tv);
		mLoad_Text.setText("正在发送...");
		mLoad.setVisibility(View.GONE);
		initLayout();
	}
	public void initLayout(){
		mEditText = (EditText) findViewById(R.id.comment_et);
		mBtnSend = (TextView) findViewById(R.id.publish_bt);
		zishu_textView = (TextView) findViewById(R.id.txtNum);
		mEditText.addTextChangedListener(new CommentTextWatcher(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_articlecomment);
		// The resource value replaces the field default before any send can read it.
		mCommentNeedBind = getResources().getBoolean(R.bool.is_comment_need_bind);
		init();
	}

	public void things(View v) {

		switch (v.getId()) {
		case R.id.comment_back:
			finish();
			break;
		case R.id.publish_bt:
			// 判断是否授权
			if (PerfHelper.getBooleanData("p_share_state_settingsina")) {
				authorName = PerfHelper
						.getStringData("p_share_name_settingsina");
			} else if (PerfHelper.getBooleanData("p_share_state_settingqq")) {
				authorName = PerfHelper.getStringData("p_share_name_settingqq");
			}
			String content = mEditText.getText().toString();
			// The text is not trimmed, so whitespace-only input passes this check.
			if (TextUtils.isEmpty(content)) {
				Utils.showToast("评论不能为空");
				break;
			}
			// peekDecorView returns null while no decor view exists; the keyboard is hidden only
			// when there is one.
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// 判断是否绑定第三方微博账号
			if ("匿名网友".equals(authorName)) {
				// When binding is required, opens the settings screen by action and sends nothing;
				// otherwise posts anonymously.
				if(mCommentNeedBind) {
					Intent it = new Intent();
					it.setAction(getResources().getString(R.string.SETTINGACTION));
					startActivity(it);
					Utils.showToast("请先绑定新浪或者腾讯微博，再进行评论");
					break;
				} else {
					mLoad.setVisibility(View.VISIBLE);
					AnonymousCommentThread thread = new AnonymousCommentThread(this, content);
					thread.start();
				}
			} else {
				mLoad.setVisibility(View.VISIBLE);
				new CommentPostThread(this, content).start();
			}
			break;
		}
	}

}
