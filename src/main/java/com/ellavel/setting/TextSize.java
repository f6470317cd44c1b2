/*
 * Lets the user pick a small, medium or large reading size. onCreate marks the stored choice and
 * sizes a sample text, and onClick stores a new choice under p_text_setting and updates the same
 * views. The three sizes map to the codes s, m and b and to sample sizes of 15, 17 and 19 sp. The
 * same stored value is sent as fontsize when the help page loads.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.PerfHelper;

/**
 * 字体设置
 */

public class TextSize extends Activity implements View.OnClickListener{
	@Override
	public void finish() {
		super.finish();
		// 关闭Activity
		this.overridePendingTransition(R.anim.shade, R.anim.shade_close);
	}

	ImageView bigIcon;
	ImageView mediumIcon;
	ImageView smallIcon;
	TextView sampleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, so it is placed ahead of it here
		// even though it follows super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
		setContentView(R.layout.text_size_layout_);
		bigIcon = (ImageView) findViewById(R.id.iv_bigsize);
		mediumIcon = (ImageView) findViewById(R.id.iv_mediumsize);
		smallIcon = (ImageView) findViewById(R.id.iv_smallsize);
		bigIcon.setOnClickListener(this);
		mediumIcon.setOnClickListener(this);
		// This is set before the stored value is read, so when no choice matches s, m or b the
		// medium icon keeps this image.
		mediumIcon.setBackgroundResource(R.drawable.updata_mi);
		smallIcon.setOnClickListener(this);
		sampleText = (TextView) findViewById(R.id.sample_text);
		// Each branch returns after applying its size, so at most one branch runs.
		String fontSize = PerfHelper.getStringData("p_text_setting");
		if("s".equals(fontSize)){
			bigIcon.setBackgroundResource(R.drawable.updata);
			mediumIcon.setBackgroundResource(R.drawable.updata_sel);
			smallIcon.setBackgroundResource(R.drawable.updata_minss);
			// setTextSize with a float alone uses sp units.
			sampleText.setTextSize(15f);
			return;
		}
		if("m".equals(fontSize)){
			bigIcon.setBackgroundResource(R.drawable.updata);
			smallIcon.setBackgroundResource(R.drawable.updata_mins);
			mediumIcon.setBackgroundResource(R.drawable.updata_mi);
			sampleText.setTextSize(17f);
			return;
		}
		if("b".equals(fontSize)){
			bigIcon.setBackgroundResource(R.drawable.updata_s);
			mediumIcon.setBackgroundResource(R.drawable.updata_sel);
			smallIcon.setBackgroundResource(R.drawable.updata_mins);
			sampleText.setTextSize(19f);
			return;
		}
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
	/**
	 * 返回键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		 }
	}

	@Override
	public void onClick(View v) {
		// Each branch sets the same images and size that onCreate uses for that code, so reopening
		// the screen shows what was picked.
		if(v.getId()==R.id.iv_bigsize){
			PerfHelper.setInfo("p_text_setting","b");
			bigIcon.setBackgroundResource(R.drawable.updata_s);
			smallIcon.setBackgroundResource(R.drawable.updata_mins);
			mediumIcon.setBackgroundResource(R.drawable.updata_sel);
			sampleText.setTextSize(19f);
		}else if(v.getId()==R.id.iv_mediumsize){
			PerfHelper.setInfo("p_text_setting","m");
			mediumIcon.setBackgroundResource(R.drawable.updata_mi);
			bigIcon.setBackgroundResource(R.drawable.updata);
			smallIcon.setBackgroundResource(R.drawable.updata_mins);
			sampleText.setTextSize(17f);
		}else if(v.getId()==R.id.iv_smallsize){
			PerfHelper.setInfo("p_text_setting","s");
			sampleText.setTextSize(15f);
			bigIcon.setBackgroundResource(R.drawable.updata);
			mediumIcon.setBackgroundResource(R.drawable.updata_sel);
			smallIcon.setBackgroundResource(R.drawable.updata_minss);
		}
	}
}
