/*
 * Shows the forecast for the stored city. Each onResume hides the weather views, reads the city
 * from PrefsHelper (or the default_city resource) and calls loadWeather. That method uses the
 * cached forecast from WeatherDao if there is one and otherwise starts a ForecastLoadTask.
 * showWeather fills today's panel from entry 0 of list, picks a background from the weather text
 * and binds the forecast rows. Result code 123 connects this screen with the screens around it: a
 * back press returns 123, and a returned 123 with a "weather_city" extra switches the city.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.dao.DatabaseManager;

import java.util.List;

public class WeatherActivity extends Activity {

	private TextView tvWeatherCity, tvWeather, tvCurTemp;
	private TextView tvWeatherInfo;
	private ImageView ivWeather;
	private LinearLayout layout1, layout2, layout3;
	Context context;
	ProgressBar pgbLoading;
	TextView tvLoading;
	LinearLayout layoutLoading;

	private WeatherItemView future1 = null;
	private WeatherItemView future2 = null;
	private WeatherItemView future3 = null;
	/**
	 * Forecast entries, where index 0 is today and later indexes are later days. showWeather reads
	 * it and expects at least one entry.
	 */
	List list;
	private DatabaseManager db;
	String city;
	View bgView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_main_layout);
		context = this;
		db = DatabaseManager.getInstance();
		initViews();
	}

	private void initViews() {
		bgView = findViewById(R.id.bg_view);
		View btnBack = findViewById(R.id.weather_back_others);
		View changeCity = findViewById(R.id.weather_change_city);
		ivWeather = (ImageView) findViewById(R.id.weather_icon);
		tvWeatherCity = (TextView) findViewById(R.id.weather_city);
		tvWeather = (TextView) findViewById(R.id.weather_info);
		tvCurTemp = (TextView) findViewById(R.id.weather_temp);
		tvWeatherInfo = (TextView) findViewById(R.id.weather_summary);
		layout1 = (LinearLayout) findViewById(R.id.item1_layout);
		layout2 = (LinearLayout) findViewById(R.id.item2_layout);
		layout3 = (LinearLayout) findViewById(R.id.item3_layout);
		layoutLoading = (LinearLayout) findViewById(R.id.loading_layout);
		tvLoading = (TextView) findViewById(R.id.loading);
		pgbLoading = (ProgressBar) findViewById(R.id.mkz_bar);

		btnBack.setOnClickListener(new BackClickListener(this));
		changeCity.setVisibility(View.VISIBLE);
		changeCity.setOnClickListener(new SettingsClickListener(this));
		tvLoading.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the weather views until data arrives; showWeather makes them visible again.
		gone();
		city = PrefsHelper.getPreference(PrefsHelper.cityKey);
		// A missing or empty stored city falls back to the default_city string.
		if (city == null || "".equals(city)) {
			city = context.getResources().getString(R.string.default_city);
		}
		tvWeatherCity.setText(city);
		loadWeather();
	}

	private void loadWeather() {
		// Cached forecast first; the network load via ForecastLoadTask runs only when the cache
		// returns nothing.
		list = WeatherDao.queryForecast(3, city);
		if (!list.isEmpty()) {
			showWeather();
		} else {
			new ForecastLoadTask(this).execute();
		}

	}

	/**
	 * Fills the views from list; it must only be called when list is not empty.
	 */
	final void showWeather() {
		visible();
		WeatherInfo todayWeather = (WeatherInfo) list.get(0);
		ivWeather.setImageResource(WeatherUtils.getIconRes(todayWeather.weatherCode));
		tvWeather.setText(todayWeather.weather);
		tvCurTemp.setText(WeatherUtils.formatTemp(todayWeather.curTemp));
		tvWeatherInfo.setText(WeatherUtils.getDetailText(todayWeather));

		// 按天气描述中的关键字选择背景
		String weather = todayWeather.weather;
		// The length comparison is a contains test: replaceFirst only shortens the text when the
		// character is present. The first match wins, so "雷阵雨" contains both 雷 and 雨 and gets the
		// thunder background, and "多云转晴" gets sunny.
		if (todayWeather.weather.length() != weather.replaceFirst("晴", "").length()) {
			bgView.setBackgroundResource(R.drawable.weather_sunny);
		} else if (todayWeather.weather.length() != weather.replaceFirst("雷", "").length()) {
			bgView.setBackgroundResource(R.drawable.weather_thunder);
		} else if (todayWeather.weather.length() != weather.replaceFirst("雾", "").length()) {
			bgView.setBackgroundResource(R.drawable.weather_fog);
		} else if (todayWeather.weather.length() != weather.replaceFirst("雪", "").length()) {
			bgView.setBackgroundResource(R.drawable.weather_sonw);
		} else if (todayWeather.weather.length() != weather.replaceFirst("阴", "").length()) {
			bgView.setBackgroundResource(R.drawable.weather_shade);
		} else if (todayWeather.weather.length() != weather.replaceFirst("雨", "").length()) {
			bgView.setBackgroundResource(R.drawable.weather_rain);
		} else if (todayWeather.weather.length() != weather.replaceFirst("云", "").length()) {
			bgView.setBackgroundResource(R.drawable.weather_cloudy);
		} else {
			bgView.setBackgroundResource(R.drawable.weather_others);
		}

		// Row n is bound only when the list has more than n entries, using entry n (day n after
		// today). With 3 entries rows 1 and 2 are bound and row 3 keeps whatever it held.
		if (list.size() > 1) {
			// Each row view is created on first use and reused on later calls.
			if (future1 == null)
				future1 = new WeatherItemView(context, layout1);
			future1.bind((WeatherInfo) list.get(1));
		}

		if (list.size() > 2) {
			if (future2 == null)
				future2 = new WeatherItemView(context, layout2);
			future2.bind((WeatherInfo) list.get(2));
		}
		if (list.size() > 3) {
			if (future3 == null)
				future3 = new WeatherItemView(context, layout3);
			future3.bind((WeatherInfo) list.get(3));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 123 is acted on, and it must carry the "weather_city" extra. The
		// forecast reloads only when the city actually changed, with the loading layout shown.
		switch (resultCode) {
		case 123:
			String newCity = data.getStringExtra("weather_city");
			if (!newCity.equals(city)) {
				city = newCity;
				tvWeatherCity.setText(city);
				new ForecastLoadTask(this).execute();
				layoutLoading.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with result 123; other keys go to the default handling.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(123);
			finish();
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Hides the same seven views that visible() shows, so the two stay in step.
	 */
	public void gone() {
		ivWeather.setVisibility(View.INVISIBLE);
		tvWeather.setVisibility(View.INVISIBLE);
		tvCurTemp.setVisibility(View.INVISIBLE);
		tvWeatherInfo.setVisibility(View.INVISIBLE);
		layout1.setVisibility(View.INVISIBLE);
		layout2.setVisibility(View.INVISIBLE);
		layout3.setVisibility(View.INVISIBLE);
	}

	public void visible() {
		ivWeather.setVisibility(View.VISIBLE);
		tvWeather.setVisibility(View.VISIBLE);
		tvCurTemp.setVisibility(View.VISIBLE);
		tvWeatherInfo.setVisibility(View.VISIBLE);
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.VISIBLE);
		layout3.setVisibility(View.VISIBLE);
	}
}
