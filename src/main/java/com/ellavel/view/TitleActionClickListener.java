/*
 * A click starts the activity registered for the setting_action string's action through the
 * title's context; if none matches, startActivity throws ActivityNotFoundException.
 */
package com.ellavel.view;

import android.content.Intent;
import android.view.View;

class TitleActionClickListener implements android.view.View.OnClickListener {
	final MainTitle title;

	TitleActionClickListener(MainTitle maintitle) {
		title = maintitle;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(title.getResources().getString(
				R.string.setting_action));
		title.getContext().startActivity(intent);
	}
}
