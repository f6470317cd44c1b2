/*
 * Shows the change-city activity's currentList, one city_list_item row per entry, reusing recycled
 * rows. The activity's is_province flag decides whether each entry is cast to Province or City, so
 * the flag and the list contents must change together before the list is redrawn.
 */
package com.ellavel.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CityListAdapter extends BaseAdapter {
	final ChangeCityActivity activity;

	CityListAdapter(ChangeCityActivity changecityactivity) {
		super();
		this.activity = changecityactivity;
	}

	public int getCount() {
		return activity.currentList.size();
	}

	public Object getItem(int i) {
		return activity.currentList.get(i);
	}

	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = LayoutInflater.from(this.activity).inflate(
					R.layout.city_list_item, null);
		TextView textview = (TextView) view.findViewById(R.id.city_name);
		if (activity.is_province) {
			Province province = (Province) this.activity.currentList.get(i);
			textview.setText(province.provinceName);
		} else {
			City city = (City) this.activity.currentList.get(i);
			textview.setText(city.cityName);
		}
		return view;
	}
}
