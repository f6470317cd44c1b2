/*
 * Closes the screen hosting the owning view with result code 1; setResult runs before finish so
 * the caller of startActivityForResult receives that code.
 */
package com.ellavel.view;

import android.app.Activity;
import android.view.View;

class SubscriptionWeiboCloseListener implements View.OnClickListener {
	final SubscriptionWeiboItemView itemView;

	SubscriptionWeiboCloseListener(SubscriptionWeiboItemView view) {
		this.itemView = view;
	}

	public void onClick(View v) {
		((Activity) this.itemView.getContext()).setResult(1);
		((Activity) this.itemView.getContext()).finish();
	}
}
