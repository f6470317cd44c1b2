/*
 * Lists social accounts to bind or unbind. init inflates one row per entry of the share_name
 * array, skipping wx, and shows each row's bound state from PerfHelper keys built from the entry
 * name. Each row's state view carries the name as its tag. things uses that tag either to unbind
 * through WeixinShareHelper, with results going to UnbindResultHandler, or to start a bind screen
 * via the addShare action. onResume calls init again, so the rows are rebuilt from the stored
 * state each time the screen returns to the front.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.share.WeixinShareHelper;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

public class ST_ShareManager extends Activity {
	LinearLayout container;
	Handler handler = new UnbindResultHandler(this);

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.shade, R.anim.shade_close);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_share_setting);
		container = (LinearLayout) findViewById(R.id.container);
		init();
	}

	/**
	 * 返回键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * init runs from both onCreate and onResume, so clearing first keeps repeated calls from
	 * stacking duplicate rows.
	 */
	public void init() {
		container.removeAllViews();
		String names[] = getResources().getStringArray(R.array.share_name);
		int length = names.length;
		// count starts at the number of entries that are not "wx" and counts the rows still to
		// build, so the last row gets no divider. No row is built for "wx".
		int count = length;
		for (String name : names) {
			if (name.equals("wx")) {//刪除微信
				count--;
			}
		}
		for (int i = 0; i < length; i++) {
			String name = names[i];
			if (name.equals("wx")) {//刪除微信
				continue;
			}
			View convertView = LayoutInflater.from(ST_ShareManager.this)
					.inflate(R.layout.share_item, null);
			ImageView ivUser = (ImageView) convertView.findViewById(R.id.iv_user);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
			TextView tvUserName = (TextView) convertView.findViewById(R.id.user_name);
			TextView tvBind = (TextView) convertView
					.findViewById(R.id.tv_state);
			container.addView(convertView);
			// Example: the names sina, wx, qq give a count of 2. sina lowers it to 1 and gets a
			// divider; qq lowers it to 0 and gets none.
			if (--count > 0) {
				View view = new View(this);
				view.setBackgroundColor(Color.GRAY);
				LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
				view.setLayoutParams(lParams);
				container.addView(view);
			}
			// things reads this tag to know which account a tap is for.
			tvBind.setTag(name);
			if ("sina".equals(name)) {
				tvTitle.setText("新浪微博");
				ivUser.setImageResource(R.drawable.tsina_user);
			} else if ("qq".equals(name)) {
				tvTitle.setText("腾讯微博");
				ivUser.setImageResource(R.drawable.tqq_user);
			} else if ("renren".equals(name)) {
				tvTitle.setText("人人网");
			} else if ("kaixin".equals(name)) {
				tvTitle.setText("开心网");
			} 
			// A true p_share_state_setting plus the name means the account is bound. The button
			// then shows the off image, and the stored name and avatar appear.
			if (PerfHelper.getBooleanData("p_share_state_setting"
					+ name)) {//判断是否绑定
				tvBind.setBackgroundResource(R.drawable.off);
				tvUserName.setText(PerfHelper.getStringData("p_share_name_setting"
						+ name));//获取名称
				// The stored image address gets "/120" appended before loading.
				ShareApplication.imageLoader.loadImage(PerfHelper.getStringData("p_share_user_image_setting"
						+ name) + "/120", ivUser);//头像
			} else {
				tvUserName.setText("");
				tvBind.setBackgroundResource(R.drawable.on);
			}
		}
	}

	public void things(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			// Any id other than rl_back is taken as a row's state view, whose tag is the account
			// name.
			if (PerfHelper.getBooleanData("p_share_state_setting"
					+ v.getTag())) {
				WeixinShareHelper.unbind(v.getTag().toString(),handler);
			} else {
				String mainurl = "http://weibo.vendor.example/api/bind?pid="
						+ FinalVariable.pid
						+ "&cid=3&uid="
						+ PerfHelper.getStringData("p_user_setting");
				Intent intent = new Intent();
				// The bind page address gets the account name as sname, and the name also goes as
				// its own extra.
				intent.putExtra("m_mainurl", mainurl + "&sname="
						+ v.getTag().toString());
				intent.putExtra("sname", v.getTag().toString());
				intent.setAction(getResources().getString(R.string.addShare));
				startActivity(intent);
			}
			break;
		}
	}

	 @Override
		protected void onResume() {
			init();
			super.onResume();
		}
}
