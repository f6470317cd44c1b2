/*
 * Robolectric tests of the forecast screen, run against the ContentServer that the class starts
 * once on port 80. Each test saves a city preference and builds the screen with forecast. Because
 * the fetch is asynchronous, each test polls with Wait.until until a view shows the expected text,
 * and only then checks the other fields, the retry label or the rows left in WeatherDao.
 * Wait.settle runs after every test.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.weather.PrefsHelper;
import com.ellavel.weather.WeatherActivity;
import com.ellavel.weather.WeatherDao;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.TimeZone;

import stub.server.ContentServer;

/** The forecast screen, opened by the weather action as the main screen's right menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreenTest {

	@BeforeClass
	public static void server() throws Exception {
		// Port 80 is held for the whole class, and the screen's fetches in every test go to this
		// server.
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/** The forecast screen for the city, started by the weather action as the right menu starts it. */
	static ActivityController<WeatherActivity> forecast(String city) {
		// The intent carries only the action, so the city reaches the screen through this
		// preference. It has to be written before setup() builds the activity, and an empty string
		// means that no city is saved.
		PrefsHelper.putPreference(PrefsHelper.cityKey, city);
		Application app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so its views can be
		// searched as soon as the controller is returned.
		return Robolectric.buildActivity(WeatherActivity.class, new Intent(app.getString(R.string.weather_action))).setup();
	}

	private static String text(View root, int id) {
		// The view is found under root by id and cast to TextView, so an id that is missing or not
		// a text view fails here rather than in the assertion.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTodayAndTheNextDaysFromTheServer() {
		WeatherActivity a = forecast("上海").get();
		// Today's condition text is the signal that the asynchronous fetch has arrived, and the
		// fields below are read only after it.
		Wait.until(() -> "小雨".equals(text(a.getWindow().getDecorView(), R.id.weather_info)));
		View root = a.getWindow().getDecorView();
		assertEquals("上海", text(root, R.id.weather_city));
		assertEquals("9°", text(root, R.id.weather_temp));
		assertEquals("湿度  85%   风向风力  东风3级", text(root, R.id.weather_summary));
		assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
		// Tomorrow is computed in the Shanghai zone and Calendar.MONTH counts from zero, so month
		// index 5 and date 3 give the label 6月3日.
		Calendar tomorrow = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		tomorrow.add(Calendar.DATE, 1);
		View day1 = a.findViewById(R.id.item1_layout);
		assertEquals((tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DATE) + "日", text(day1, R.id.weather_item_date));
		assertEquals("中雨", text(day1, R.id.weather_item_weather));
		assertEquals("5°/10°", text(day1, R.id.weather_item_range));
		assertEquals("阴", text(a.findViewById(R.id.item2_layout), R.id.weather_item_weather));
		assertEquals("多云", text(a.findViewById(R.id.item3_layout), R.id.weather_item_weather));
		// today and five more days are kept for the card and the next visit
		assertEquals(6, WeatherDao.queryForecast(5, "上海").size());
	}

	@Test
	public void withNoCitySavedShowsTheDefaultCitysWeather() {
		// With no saved city the screen falls back to the default city, which shows as 北京 once 晴
		// has arrived.
		WeatherActivity a = forecast("").get();
		Wait.until(() -> "晴".equals(text(a.getWindow().getDecorView(), R.id.weather_info)));
		assertEquals("北京", text(a.getWindow().getDecorView(), R.id.weather_city));
	}

	@Test
	public void unknownCityShowsNoWeatherAndATapTriesAgain() {
		WeatherActivity a = forecast("火星").get();
		TextView label = (TextView) a.findViewById(R.id.loading);
		Wait.until(() -> "暂无天气信息".equals(label.getText().toString()));
		// After the failed lookup the progress bar is removed, the info text is hidden but still
		// takes its space, and the label is made clickable as a retry.
		assertEquals(View.GONE, a.findViewById(R.id.mkz_bar).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.weather_info).getVisibility());
		assertTrue(label.isClickable());

		label.performClick();
		// The click puts the loading text back at once, before the retried fetch fails again and
		// the empty-state text returns.
		assertEquals(a.getString(R.string.weather_loading), label.getText().toString());
		Wait.until(() -> "暂无天气信息".equals(label.getText().toString()));
		assertTrue(WeatherDao.queryForecast(5, "火星").isEmpty());
	}
}
