/*
 * Handles taps on the city list. In province mode it drills down into that province's cities. In
 * city mode it stores the chosen city under PrefsHelper.cityKey, shows a confirmation toast and
 * finishes the activity. Search rows are stored without their " - province" suffix.
 */
package com.ellavel.weather;

import android.view.View;
import android.widget.AdapterView;

import com.ellavel.loadimage.Utils;

import java.util.ArrayList;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeCityActivity activity;

	CityItemClickListener(ChangeCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		String city_name;
		if (activity.is_province) {
			// The province name becomes the title, and the city branch below later uses that title
			// to build its toast.
			city_name = ((Province) activity.currentList.get(index)).provinceName;
			activity.showTitleText(city_name);
			activity.currentList.clear();
			// The province's City list is copied into currentList, not shared with it, so later
			// clear calls leave cityMap untouched.
			activity.currentList.addAll((ArrayList) activity.cityMap.get(city_name));
			activity.is_province = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(0);
		} else {
			city_name = ((City) activity.currentList.get(index)).cityName;
			String title = activity.tv_title_text.getText().toString();
			String tip = "";
			// For example, under the title "广东" a tap on "广州" stores "广州" and toasts "已切换到“广东 -
			// 广州”". A search row "A - B" stores "A" and toasts the row text unchanged.
			if (!title.startsWith("搜索")) {
				title = activity.tv_title_text.getText().toString();
				PrefsHelper.putPreference(PrefsHelper.cityKey, city_name);
				tip = (new StringBuilder()).append(title).append(" - ").append(city_name).toString();
			} else {
				// 搜索结果的名称带有“ - 省名”后缀
				PrefsHelper.putPreference(PrefsHelper.cityKey, city_name.split(" - ")[0]);
				tip = city_name;
			}
			Utils.showToast((new StringBuilder()).append("已切换到“").append(tip).append("”").toString());
			activity.finish();
		}
	}
}
