/*
 * Binds each part of the owning SubscriptionWeiboItemView to an item_weibo_category row whose icon
 * the shared image loader fetches from part_updatetime. The row background shows a three-way state
 * held in part_choise: "1" is focused, "2" is selected, and anything else is normal.
 * SubscriptionWeiboItemClickListener changes the same field, and this adapter redraws from it.
 */
package com.ellavel.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;
import com.ellavel.entity.part;

class SubscriptionWeiboAdapter extends BaseAdapter {
	final SubscriptionWeiboItemView itemView;

	SubscriptionWeiboAdapter(SubscriptionWeiboItemView view) {
		this.itemView = view;
	}

	public int getCount() {
		return this.itemView.parts.size();
	}

	public Object getItem(int position) {
		return this.itemView.parts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater
					.from(this.itemView.getContext())
					.inflate(R.layout.item_weibo_category, null);
			convertView.setLayoutParams(this.itemView.itemParams);
		}
		part part = (part) this.itemView.parts.get(position);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.item_category_icon);
		TextView textView = (TextView) convertView
				.findViewById(R.id.item_category_text);
		textView.setText(part.part_name);
		// The part whose part_sa matches this constant is forced to state "2" on every bind, and
		// the click listener ignores it, so its row always shows as selected and cannot be
		// toggled.
		if ("1191965271".equals(part.part_sa)) {
			part.part_choise = "2";
		}
		imageView.setLayoutParams(this.itemView.dotParams);
		textView.setTextColor(Color.parseColor("#ffffff"));
		ShareApplication.imageLoader.loadImage(part.part_updatetime, imageView);
		if ("1".equals(part.part_choise)) {
			convertView.setBackgroundResource(R.drawable.radio_iconbox_bg_focused);
		} else if ("2".equals(part.part_choise)) {
			convertView.setBackgroundResource(R.drawable.radio_iconbox_bg_selected);
		} else {
			convertView.setBackgroundResource(R.drawable.radio_iconbox_bg_normal);
		}
		return convertView;
	}
	
}
