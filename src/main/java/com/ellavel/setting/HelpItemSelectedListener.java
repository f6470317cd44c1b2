/*
 * Records the selected help page as HelpActivity.index and resets the fling flags that
 * HelpGestureListener uses to detect leaving the last page.
 */
package com.ellavel.setting;

import android.view.View;
import android.widget.AdapterView;

class HelpItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final HelpActivity activity;
	
	HelpItemSelectedListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.index = position;
		if (activity.isFlippingPrev && activity.index == activity.items.size() - 1
				&& position < 0) {
			activity.isFlippingNext = true;
		} else {
			activity.isFlippingNext = false;
		}
		// Cleared on every selection, so only a fling that comes after it counts.
		activity.isFlippingPrev = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
