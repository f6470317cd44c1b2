/*
 * Composes a comment or repost for the item whose id arrives as "sid". The "type" extra picks the
 * action: 1, the default, comments and 0 reposts. The checkbox adds the other action. things sends
 * them through WeiboApi, with WeiboCommentHandler receiving the results while the loading overlay
 * is shown. The optional "title" and "info" extras replace the header and hint texts.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class WeiboCommentActivity extends BaseActivity {

	EditText editText;
	TextView zishu_textView;
	int num = 280;
	CheckBox checkBox;
	private String sid;
	String sname;
	int type;
	private TextView mark_textView;
	private TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pinglun);
		findView();
		sid = getIntent().getStringExtra("sid");
		sname = getIntent().getStringExtra("sname");
		type = getIntent().getIntExtra("type", 1);
		addListener();
	}
	private ImageView fhImageview;

	View loading;

	public void findView() {
		checkBox = (CheckBox) findViewById(R.id.wb_checkbox);
		editText = (EditText) findViewById(R.id.wb_pinglun_conmment);
		zishu_textView = (TextView) findViewById(R.id.wb_pinglun_zishu);
		titleText = (TextView)findViewById(R.id.title_title);
		String title =  getIntent().getStringExtra("title") ;
		if(title!=null && !"".equals(title)){
			titleText.setText(title);
		}
		mark_textView = (TextView) findViewById(R.id.wb_pinglun_marktext);
		String info = getIntent()
				.getStringExtra("info");
		if(info != null && !"".equals(info)){
			mark_textView.setText(info);
		}
		loading = findViewById(R.id.loading);
		loading.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.xwbl_close_enter,
				R.anim.xwbl_close_exit);
	}

	public void addListener() {
		loading.setOnClickListener(new EmptyClickListener(this));
		editText.addTextChangedListener(new CommentTextWatcher(this));
	}

	/**
	 * Counts each char at or below 127 once and every other char twice, so "ab中" gives 3 + 1 = 4;
	 * null or empty gives 0.
	 */
	public static int getCharacterNum(final String content) {
		if (null == content || "".equals(content))
			return 0;
		return (content.length() + getChineseNum(content));
	}

	public static int getChineseNum(String s) {
		int num = 0;
		char[] myChar = s.toCharArray();
		for (int i = 0; i < myChar.length; i++) {
			// Casting to byte and back keeps only chars 0 to 127 unchanged; a higher char, such as
			// 200 becoming 0xFFC8, differs and is counted.
			if ((char) (byte) myChar[i] != myChar[i]) {
				num++;
			}
		}
		return num;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void things(View v) {
		int resid = v.getId();
		if (resid == R.id.title_forword) {
			// The counter view must hold an integer, or parseInt throws; a negative value there
			// blocks the send.
			if(Integer.parseInt(zishu_textView.getText().toString())<0){
				Utils.showToast("字数不能超过140个，请编辑后再提交……");
				return;
			}
			// The binding flag is stored per service name, so each sname is checked on its own;
			// when it is unset, the user is sent to the binding page instead, with the pid, user
			// id and sname in the query.
			boolean bind_wb = PerfHelper.getBooleanData("p_share_state_setting"+sname);
			if(!bind_wb){
				Utils.showToast("微博未绑定");
				Intent intent = new Intent();
				String m_mainurl = bindUrl + "?pid=" + FinalVariable.pid
						+ "&cid=3" + "&uid="
						+ PerfHelper.getStringData("p_user_setting");
				intent.putExtra("m_mainurl", m_mainurl+"&sname="+sname);
				intent.putExtra("sname", sname);
				intent.setAction(getResources().getString(R.string.activity_share_bind));
				startActivity(intent);
				return;
			}
			
			String comment = editText.getText().toString();
			// Text is required whenever a comment would be sent; a plain repost (type 0, box
			// unticked) may be empty.
			if((type == 1 || (type ==0 && this.checkBox.isChecked())) && "".equals(comment)){
				Utils.showToast(R.string.not_null_tip);
				return;
			}
			loading.setVisibility(View.VISIBLE);
			// Both calls share the one handler, so a ticked box sends two requests; a type other
			// than 0 or 1 sends both only when the box is ticked.
			if (type == 1 || this.checkBox.isChecked()) {
				WeiboApi.sendComment(sname, comment, sid, handler);
			}
			if (type == 0 || this.checkBox.isChecked()) {
				WeiboApi.sendRepost(sname, comment, sid, handler);
			}

		} else if (resid == R.id.title_back) {
			finish();
		}
	}
	Handler handler = new WeiboCommentHandler(this);
	String bindUrl = "http://push.cms.example/wb/bind_v2.php";
}
