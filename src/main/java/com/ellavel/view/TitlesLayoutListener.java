/*
 * Resizes the Titles bar once, after its first layout, scaling its height to the phone width.
 */
package com.ellavel.view;

import android.widget.RelativeLayout;

import com.utils.PerfHelper;

class TitlesLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final Titles titles;

	TitlesLayoutListener(Titles titles) {
		this.titles = titles;
	}

	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		int h = this.titles.titleHeight;
		// Multiplying before dividing keeps precision: titleHeight 50 on a 720-wide phone gives
		// 720*50/480 = 75, truncated to an int.
		h = PerfHelper.getIntData(PerfHelper.P_PHONE_W) * h / 480;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
		params.bottomMargin = -10;
		this.titles.setLayoutParams(params);
		this.titles.setPadding(0, 0, 0, 8);
		this.titles.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
