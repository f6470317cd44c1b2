/*
 * Shows an about screen with fixed version and contact lines, the stored user id from
 * p_user_setting and the app version name. Touches on relativeLayout_1 go to VersionTouchListener,
 * and a GestureDetector wraps VersionGestureListener; both are given this activity.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.utils.PerfHelper;

/**
 * 关于
 */

public class Version extends Activity{
	@Override
	public void finish() {
		super.finish();
		// 关闭Activity
		this.overridePendingTransition(R.anim.shade, R.anim.shade_close);
	}
	TextView uidText;
	TextView amText;
	TextView emailText;
	TextView versionText;
	GestureDetector gestureDetector = new GestureDetector(new VersionGestureListener(this));
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView for the no-title request to take
		// effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
		setContentView(R.layout.version_layout);
		uidText = (TextView) findViewById(R.id.version_uid);
		amText = (TextView) findViewById(R.id.version_version);
		emailText = (TextView) findViewById(R.id.version_email);
		amText.setText("AM: 1.0.0");
		emailText.setText("E-MAIL: support@vendor.example");
		uidText.setText("UID:"+PerfHelper.getStringData("p_user_setting"));
		versionText = (TextView) findViewById(R.id.about_version);
		// The version name comes from ShareApplication at run time, while the build number is
		// fixed text.
		versionText.setText("版本:version " + ShareApplication.getVersionName() + " build 66");
		findViewById(R.id.relativeLayout_1).setOnTouchListener(new VersionTouchListener(this));
		
	}

	public void things(View v){
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
