package com.ellavel.other;

import android.view.View;

/**
 * Dismisses the activity's image dialog on click; imageDialog must be non-null by then.
 */
class PopupCancelListener implements View.OnClickListener {
	PopupCancelListener(LeftAndRightActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.imageDialog.dismiss();
	}

	private final LeftAndRightActivity activity;
}
