/*
 * A click finishes the Activity hosting the title; a non-Activity context throws
 * ClassCastException.
 */
package com.ellavel.view;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements android.view.View.OnClickListener {
	final MainTitle title;

	TitleBackClickListener(MainTitle maintitle) {
		title = maintitle;
	}

	@Override
	public void onClick(View v) {
		((Activity) title.getContext()).finish();
	}
}
