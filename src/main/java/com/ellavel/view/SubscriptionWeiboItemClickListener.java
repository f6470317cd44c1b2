/*
 * Toggles a tapped part between chosen ("1") and not chosen (""), changing the row background at
 * once and reporting the new value to SubscriptionWeiboItemView.updatePartChoice. The part matched
 * by the fixed part_sa constant is skipped, in step with the adapter that pins it to state "2",
 * and the icon is reloaded on each other tap.
 */
package com.ellavel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.part;

class SubscriptionWeiboItemClickListener implements
		AdapterView.OnItemClickListener {
	final SubscriptionWeiboItemView itemView;

	SubscriptionWeiboItemClickListener(SubscriptionWeiboItemView view) {
		this.itemView = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		part part = (part) parent.getItemAtPosition(position);
		if (!"1191965271".equals(part.part_sa)) {
			ImageView imageView = (ImageView) view
					.findViewById(R.id.item_category_icon);
			ShareApplication.imageLoader.loadImage(part.part_updatetime, imageView);
			if ("1".equals(part.part_choise)) {
				view.setBackgroundResource(R.drawable.radio_iconbox_bg_normal);
				part.part_choise ="";
				this.itemView.updatePartChoice(part, "");
			} else {
				this.itemView.updatePartChoice(part, "1");
				part.part_choise = "1";
				view.setBackgroundResource(R.drawable.radio_iconbox_bg_focused);
			}
		}
	}
}
