/*
 * On click, starts the activity named by the activity_webs string action, plays the zoom
 * transition and finishes the current screen; the view's context must be an Activity, since it is
 * cast to one.
 */
package com.ellavel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SubscriptionItemOpenListener implements View.OnClickListener {
	final SubscriptionItemView itemView;

	SubscriptionItemOpenListener(SubscriptionItemView view) {
		this.itemView = view;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(this.itemView.getResources().getString(R.string.activity_webs));
		this.itemView.getContext().startActivity(intent);
		((Activity)this.itemView.getContext()).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		((Activity)this.itemView.getContext()).finish();
	}
}
