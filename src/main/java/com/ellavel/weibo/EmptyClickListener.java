package com.ellavel.weibo;

import android.view.View;

/**
 * Its onClick does nothing, so clicks on the view it is set on have no effect.
 */
class EmptyClickListener implements View.OnClickListener {
	final WeiboShowImageActivity activity;
	EmptyClickListener(WeiboShowImageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
	}

}
