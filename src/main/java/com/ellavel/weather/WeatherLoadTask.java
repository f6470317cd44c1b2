/*
 * Refreshes a WeatherCardView. In the background it waits for the "p_user_setting" value to become
 * non-empty, reads the city again, and fetches the forecast into results. On the main thread a
 * success with data copies the first entry to the card. A failure switches the card to its loading
 * state.
 */
package com.ellavel.weather;

import android.os.AsyncTask;

import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Background refresh for WeatherCardView. The result is an error message (the exception itself
 * when it has no message), or null on success.
 */
class WeatherLoadTask extends AsyncTask {
	final WeatherCardView owner;
	List results = new ArrayList();

	WeatherLoadTask(WeatherCardView owner) {
		this.owner = owner;
	}

	protected String fetchWeather(Object... args) {
		String error = null;
		try {
			int i = 0;
			String setting = null;
			// 等待用户设置就绪，最多重试 10 次
			while (i < 10) {
				// Polls up to 10 times with 2 s sleeps, so it waits about 20 s at most. If the
				// value is still empty, nothing is fetched, error stays null, results stays empty,
				// and handleResult changes nothing.
				setting = PerfHelper.getStringData("p_user_setting");
				if (!"".equals(setting)) {
					break;
				} else {
					Thread.sleep(2 * 1000);
					i++;
				}
			}
			if (!"".equals(setting)) {
				// The city is read again on each run, so the card follows a city change made on
				// another screen.
				owner.city = PrefsHelper.getPreference(PrefsHelper.cityKey);
				if (owner.city == null || "".equals(owner.city)) {
					owner.city = owner.context.getResources().getString(R.string.default_city);
				}
				results = WeatherFetcher.fetchForecast(owner.context.getResources().getString(R.string.api_url), owner.city, 1, 6);
			}
		} catch (Exception e) {
			// Any exception, including an interruption of the sleep, becomes the error text.
			error = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		return error;
	}

	/**
	 * A successful run with an empty result leaves the card unchanged.
	 */
	protected void handleResult(String error) {
		if (error == null) {
			if (!results.isEmpty()) {
				owner.todayWeather = (WeatherInfo) results.get(0);
				owner.updateView(1);
			}
		} else {
			// Only the "Partial Content" message produces a toast; every error resets the card to
			// its loading view.
			if (error.equals("Partial Content")) {
				Utils.showToast("获取天气信息失败");
			}
			owner.updateView(0);
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		return fetchWeather(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// isLoading is set to false here, before the background work starts.
		owner.isLoading = false;
	}
}
