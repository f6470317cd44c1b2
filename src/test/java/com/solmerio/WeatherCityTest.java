/*
 * Tests the city screen that the forecast screen's change-city button opens. openCities() builds
 * the forecast screen for a starting city, taps through to ChangeCityActivity and keeps the
 * forecast controller so that a test can resume it afterwards. row() and click() work on adapter
 * positions rather than on laid-out children. The cases cover browsing province then city,
 * searching by part of a name, a searched municipality's names when browsed again, a search with
 * no match, and an empty search. Each choice is checked through the stored city key, the screen
 * finishing and the toast.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellavel.weather.ChangeCityActivity;
import com.ellavel.weather.PrefsHelper;
import com.ellavel.weather.WeatherActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/** Choosing the city, on the screen that the forecast screen's change-city button opens. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCityTest {

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/** The forecast screen whose change-city button opened the city screen. */
	private ActivityController<WeatherActivity> forecast;

	/**
	 * Kept in the field so that the province-then-city case can pause and resume the forecast
	 * screen after the city screen closes.
	 */
	private ChangeCityActivity openCities(String city) {
		forecast = WeatherScreenTest.forecast(city);
		return MenuRoutes.tap(forecast.get(), R.id.weather_change_city, ChangeCityActivity.class).get();
	}

	private static String row(ListView list, int i) {
		// Asks the adapter for a new row view (null convertView), so reading a position does not
		// depend on the list's layout.
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.city_name)).getText().toString();
	}

	private static void click(ListView list, int i) {
		// Passes position i with row id 0, as a tap on that row would.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
	}

	@Test
	public void pickingProvinceThenCityShowsItsForecast() {
		ChangeCityActivity a = openCities("北京");
		ListView list = (ListView) a.findViewById(R.id.listView);
		// The top level lists four provinces, the fourth being 广东.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("广东", row(list, 3));

		// Clicking a province replaces the rows with its cities in place and puts its name in the
		// title.
		click(list, 3);
		assertEquals("广东", ((TextView) a.findViewById(R.id.tv_title_text)).getText().toString());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("深圳", row(list, 1));

		// Clicking a city stores it under cityKey and finishes the screen; the toast, posted
		// later, names the province and the city.
		click(list, 1);
		assertTrue(a.isFinishing());
		assertEquals("深圳", PrefsHelper.getPreference(PrefsHelper.cityKey));
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已切换到“广东 - 深圳”", ShadowToast.getTextOfLatestToast());

		// back on the forecast screen, which reads the city again
		forecast.pause().resume();
		WeatherActivity w = forecast.get();
		// The forecast for the new city loads asynchronously, so the test waits for its weather
		// text before checking the city and temperature.
		Wait.until(() -> "阵雨".equals(((TextView) w.findViewById(R.id.weather_info)).getText().toString()));
		assertEquals("深圳", ((TextView) w.findViewById(R.id.weather_city)).getText().toString());
		assertEquals("25°", ((TextView) w.findViewById(R.id.weather_temp)).getText().toString());
	}

	@Test
	public void searchFindsCitiesByPartOfTheName() {
		ChangeCityActivity a = openCities("北京");
		ListView list = (ListView) a.findViewById(R.id.listView);
		((TextView) a.findViewById(R.id.ed_city)).setText("朝");
		a.findViewById(R.id.iv_search).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("朝阳 - 北京", row(list, 0));

		click(list, 0);
		assertTrue(a.isFinishing());
		assertEquals("朝阳", PrefsHelper.getPreference(PrefsHelper.cityKey));
	}

	@Test
	public void aSearchedMunicipalityKeepsItsCityNamesForBrowsing() {
		ChangeCityActivity a = openCities("上海");
		ListView list = (ListView) a.findViewById(R.id.listView);
		((TextView) a.findViewById(R.id.ed_city)).setText("北京");
		a.findViewById(R.id.iv_search).performClick();
		assertEquals("海淀 - 北京", row(list, 1));

		// Back leaves the results for the province list, and clicking row 0 opens that
		// municipality; its row 1 reads the plain "海淀", without the search's " - 北京" label.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(list, 0);
		assertEquals("海淀", row(list, 1));
		click(list, 1);
		assertEquals("海淀", PrefsHelper.getPreference(PrefsHelper.cityKey));
	}

	@Test
	public void searchWithNoMatchShowsNoResult() {
		ChangeCityActivity a = openCities("北京");
		ListView list = (ListView) a.findViewById(R.id.listView);
		((TextView) a.findViewById(R.id.ed_city)).setText("火星");
		a.findViewById(R.id.iv_search).performClick();
		// No match gives one disabled "无结果" row, so it cannot be chosen.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("无结果", row(list, 0));
		assertFalse(list.isEnabled());

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back restores the four province rows and re-enables the list.
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(list.isEnabled());
	}

	@Test
	public void emptySearchOnlyAsksForAWord() {
		ChangeCityActivity a = openCities("北京");
		ListView list = (ListView) a.findViewById(R.id.listView);
		// With the field empty the search only shows a toast; the list keeps its four rows and the
		// screen stays open.
		a.findViewById(R.id.iv_search).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.getAdapter().getCount());
		assertFalse(a.isFinishing());
	}
}
