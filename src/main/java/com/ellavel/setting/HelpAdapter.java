package com.ellavel.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * The help pages of HelpActivity's gallery: each page shows its picture (HelpPageState.imageId is
 * the drawable id) across the whole screen, its title as the description.
 */
class HelpAdapter extends BaseAdapter {
	final HelpActivity activity;
	final List<HelpPageState> items;

	HelpAdapter(HelpActivity activity, List<HelpPageState> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView page = (ImageView) convertView;
		if (page == null) {
			page = new ImageView(activity);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		HelpPageState item = items.get(position);
		page.setImageResource(item.imageId);
		page.setContentDescription(item.text);
		return page;
	}
}
