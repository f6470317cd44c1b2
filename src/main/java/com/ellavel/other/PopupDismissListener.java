package com.ellavel.other;

import android.view.View;

/**
 * Closes the activity's image dialog when the view is clicked; the dialog must already exist.
 */
class PopupDismissListener implements View.OnClickListener {
	PopupDismissListener(LeftAndRightActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.imageDialog.dismiss();
	}

	private final LeftAndRightActivity activity;
}
