/*
 * Click listener whose onClick does nothing; it only holds the activity passed to its constructor.
 */
package com.ellavel.weibo;

import android.view.View;

import com.ellavel.baseui.BaseActivity;

class EmptyClickListener implements View.OnClickListener {
	final BaseActivity activity;
	EmptyClickListener(BaseActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
	}

}
