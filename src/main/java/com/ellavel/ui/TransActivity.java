/*
 * Full-screen loading page whose background is chosen by the "position" extra and which closes
 * through a click listener.
 */
package com.ellavel.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;

public class TransActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadingshow_page);
		// A missing extra reads as 0; values other than 0, 1 or 2 keep the layout's own
		// background.
		int position=getIntent().getIntExtra("position", 0);
		View loadingView=findViewById(R.id.loding_div);
		switch (position) {
		case 0:
			loadingView.setBackgroundResource(R.drawable.load_dongfangwang);
			break;
		case 1:
			loadingView.setBackgroundResource(R.drawable.load_browser);
			break;
		case 2:
			loadingView.setBackgroundResource(R.drawable.load_99);
			break;
		default:
			break;
		}
		// Tapping anywhere on the loading view goes to TransFinishListener.
		loadingView.setOnClickListener(new TransFinishListener(this));
	}
	@Override
	public void things(View v) {}
}
