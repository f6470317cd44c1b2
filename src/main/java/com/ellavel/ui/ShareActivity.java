/*
 * Screen with no title bar and no content of its own that slides out to the left when it finishes.
 */
package com.ellavel.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ellavel.baseui.BaseActivity;

public class ShareActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void finish() {
		// The animation is set after finish so the slide-left plays on close.
		super.finish();
		overridePendingTransition(R.anim.slide_me_left_in, R.anim.slide_me_left_out);
	}
	@Override
	public void things(View v) {
		
	}

}
