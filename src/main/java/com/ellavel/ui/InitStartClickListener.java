/*
 * Click listener that sets the ad loader's readerMovedOn flag, then calls the activity's
 * startActivity to move on.
 */
package com.ellavel.ui;

import android.view.View;

class InitStartClickListener implements View.OnClickListener{
	
	final InitAcitvity initActivity;
	
	InitStartClickListener(InitAcitvity acitvity){
		initActivity = acitvity;
	}

	@Override
	public void onClick(View v) {
		initActivity.adLoader.readerMovedOn = true;
		initActivity.startActivity();
	}

}
