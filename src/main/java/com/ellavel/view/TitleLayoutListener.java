/*
 * On the first layout, gives the title full width and a height scaled from titleHeight, overlaps
 * the view below by 10 px through a negative bottom margin, adds 4 px bottom padding, then
 * unregisters.
 */
package com.ellavel.view;

import com.utils.PerfHelper;

class TitleLayoutListener implements
		android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final MainTitle title;

	TitleLayoutListener(MainTitle maintitle) {
		title = maintitle;
	}

	public void onGlobalLayout() {
		// Scales titleHeight from a 480 px wide design, so 76 becomes 114 on a 720 px phone.
		int height = title.titleHeight * PerfHelper.getIntData(PerfHelper.P_PHONE_W)
				/ 480;
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, height);
		params.bottomMargin = -10;
		title.setLayoutParams(params);
		title.setPadding(0, 0, 0, 4);
		title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
