/*
 * A small weather card that inflates its layout into the weather_card container of the Activity
 * passed in, so the context must be that Activity. The city comes from PrefsHelper, with
 * default_city as fallback. loadFromCache shows today's cached entry. refresh starts a
 * WeatherLoadTask, which sets city and todayWeather on this object and calls updateView on the
 * main thread.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class WeatherCardView {
	public View cardView;
	TextView tvTemp;
	TextView tvCity;
	ImageView ivWeather;
	/**
	 * A placeholder entry until a cached or fetched forecast replaces it.
	 */
	WeatherInfo todayWeather = new WeatherInfo(0);
	boolean isLoading = false;
	Context context;
	/**
	 * Read again by the constructor, which also applies the default; WeatherLoadTask overwrites it
	 * on each refresh.
	 */
	String city = PrefsHelper.getPreference(PrefsHelper.cityKey);

	public WeatherCardView(Context context) {
		city = PrefsHelper.getPreference(PrefsHelper.cityKey);
		if (city == null || "".equals(city)) {
			city = context.getResources().getString(R.string.default_city);
		}
		this.context = context;
		LinearLayout parent = (LinearLayout) ((Activity) context).findViewById(R.id.weather_card);
		// With a null root the attach flag has no effect, so the view is added to parent by hand.
		cardView = ((Activity) context).getLayoutInflater().inflate(R.layout.weather_card_layout, null, true);
		parent.addView(cardView);
		ivWeather = (ImageView) cardView.findViewById(R.id.weather_image);
		tvTemp = (TextView) cardView.findViewById(R.id.tv_weather_temp);
		tvCity = (TextView) cardView.findViewById(R.id.weather_curcity);
	}

	/**
	 * 0 gives the loading state, with temperature hidden and icon 0. Any other value shows the
	 * icon for todayWeather.weatherCode and its min/max range, such as "18°/26°".
	 */
	final void updateView(int visible) {
		tvCity.setText(city);
		if (visible == 0) {// 刷新
			tvTemp.setVisibility(View.GONE);
			ivWeather.setImageResource(R.drawable.weather_icon_0);
		} else {
			tvTemp.setVisibility(View.VISIBLE);
			ivWeather.setImageResource(WeatherUtils.getIconRes(todayWeather.weatherCode));
			tvTemp.setText(WeatherUtils.formatTempRange(todayWeather.minTemp, todayWeather.maxTemp));
		}
	}

	/**
	 * An empty cache leaves the card as it was.
	 */
	public void loadFromCache() {
		List list = WeatherDao.queryForecast(0, city);
		if (!list.isEmpty()) {
			todayWeather = (WeatherInfo) list.get(0);
			updateView(1);
		}
	}

	public void refresh() {
		new WeatherLoadTask(this).execute();
	}
}
