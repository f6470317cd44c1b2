package com.ellavel.weather;

import android.view.View;

import com.ellavel.loadimage.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Search button. Fills currentList with matches and switches to city mode.
 */
class SearchClickListener implements View.OnClickListener {
	final ChangeCityActivity activity;

	SearchClickListener(ChangeCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setEnabled(true);
		String s = activity.searchInput.getText().toString();
		if (s != null && !"".equals(s)) {
			activity.showTitleText("搜索");
			// 重庆, 北京, 上海 and 天津 are keys in cityMap, so only their own lists are shown, each name
			// tagged " - " plus the key.
			activity.currentList.clear();
			// 直辖市只列出其下属城市
			if (s.equals("重庆") || s.equals("北京") || s.equals("上海") || s.equals("天津")) {
				List list = (List) activity.cityMap.get(s);
				if (list != null) {
					ArrayList tmplist = new ArrayList();
					Iterator iterator = list.iterator();
					// tmplist gets tagged copies, so the City objects in cityMap keep their names
					// for browsing and locating. The loop stops at the first name already tagged.
					do {
						if (!iterator.hasNext()) {
							break;
						}
						City city = new City();
						city.cityName = ((City) iterator.next()).cityName;
						if (city.cityName.indexOf(" - ") != -1) {
							break;
						}
						city.cityName = (new StringBuilder()).append(city.cityName).append(" - ").append(s).toString();
						tmplist.add(city);
					} while (true);
					activity.currentList.addAll(tmplist);
				}
			} else {
				// Other text gives database matches plus, if the text is a cityMap key, copies of its
				// cities tagged the same way.
				List list1 = WeatherDao.searchCities(s);
				activity.currentList.addAll(list1);
				List list2 = (List) activity.cityMap.get(s);
				if (list2 != null) {
					Iterator iterator1 = list2.iterator();
					do {
						if (!iterator1.hasNext()) {
							break;
						}
						City city1 = new City();
						city1.cityName = ((City) iterator1.next()).cityName;
						if (city1.cityName.indexOf(" - ") != -1) {
							break;
						}
						city1.cityName = (new StringBuilder()).append(city1.cityName).append(" - ").append(s).toString();
						activity.currentList.add(city1);
					} while (true);
				}
				// A placeholder row "无结果" with the list disabled so it cannot be chosen; back and
				// search enable it again.
				if (activity.currentList.size() == 0) {
					City city2 = new City();
					city2.cityName = "无结果";
					activity.currentList.add(city2);
					activity.is_province = false;
					activity.listView.setEnabled(false);
				}
			}
			// Set in every branch so back returns to the province list.
			activity.is_province = false;
			activity.adapter.notifyDataSetChanged();
			if (activity.currentList.size() != 0)
				activity.listView.setSelection(0);
		} else {
			Utils.showToast("搜索关键字不能为空");
		}
	}
}
