/*
 * A click sets the content's state to 0 and starts a DelayedRefreshTask, which later sets it to 1.
 */
package com.ellavel.view;

import android.view.View;

class OptionsClickListener implements android.view.View.OnClickListener {
	final OptionsContent content;

	OptionsClickListener(OptionsContent optionscontent) {
		content = optionscontent;
	}

	public void onClick(View view) {
		content.setState(0);
		(new DelayedRefreshTask(content)).execute(new String[0]);
	}
}
