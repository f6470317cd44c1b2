/*
 * Tests the weather card in the main screen's right menu. rightMenu() stores the city and a user
 * setting, creates and starts the main screen without resuming it, and opens the right menu from
 * the title bar. Before resume the card shows the forecast cached through WeatherDao. Resuming
 * lets the card fetch from the stub server, whose answer replaces the cached one, and a tap on the
 * card starts the forecast screen. A city the server does not know leaves the temperature hidden
 * while the city name stays.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellavel.other.LeftAndRightActivity;
import com.ellavel.weather.PrefsHelper;
import com.ellavel.weather.WeatherActivity;
import com.ellavel.weather.WeatherDao;
import com.ellavel.weather.WeatherInfo;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stub.server.ContentServer;

/** The weather card in the main screen's right menu. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	/**
	 * The main screen created, not yet resumed, for a device that has registered, with its right
	 * menu opened by the title bar's button.
	 */
	private static ActivityController<LeftAndRightActivity> rightMenu(String city) {
		// The stored city decides which forecast the card reads from the cache and asks the server
		// for.
		PrefsHelper.putPreference(PrefsHelper.cityKey, city);
		PerfHelper.setInfo("p_user_setting", "100001");
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<LeftAndRightActivity> c = Robolectric.buildActivity(LeftAndRightActivity.class,
				new Intent(app.getString(R.string.MAIN_ACTION))).create().start();
		c.get().findViewById(R.id.title_send).performClick();
		assertTrue(c.get().getSlidingMenu().isMenuShowing());
		return c;
	}

	@Test
	public void showsTheCachedForecastThenTheServersAndOpensTheForecast() {
		WeatherInfo cached = new WeatherInfo(0);
		cached.city = "海淀";
		cached.minTemp = "-10";
		// With a minimum of -10 and a maximum of 0, the card below reads "-10°/0°", minimum first.
		cached.maxTemp = "0";
		WeatherDao.saveForecast(Collections.singletonList(cached));

		ActivityController<LeftAndRightActivity> c = rightMenu("海淀");
		LeftAndRightActivity a = c.get();
		TextView temp = (TextView) a.findViewById(R.id.tv_weather_temp);
		assertEquals("海淀", ((TextView) a.findViewById(R.id.weather_curcity)).getText().toString());
		assertEquals("-10°/0°", temp.getText().toString());

		c.resume();
		// The server's forecast arrives on another thread; the looper is idled until its "-4°/7°"
		// replaces the cached text.
		Wait.until(() -> "-4°/7°".equals(temp.getText().toString()));

		a.findViewById(R.id.menu_weather).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.weather_action), next.getAction());
		// The card's intent carries weather_action, which MenuRoutes resolves to WeatherActivity.
		assertEquals(WeatherActivity.class.getName(), MenuRoutes.target(next));
	}

	@Test
	public void unknownCityLeavesTheCardWithoutTemperature() {
		ActivityController<LeftAndRightActivity> c = rightMenu("火星");
		LeftAndRightActivity a = c.get();
		TextView temp = (TextView) a.findViewById(R.id.tv_weather_temp);
		c.resume();
		// The card hides the temperature view only once the lookup for this city has come back.
		Wait.until(() -> temp.getVisibility() == View.GONE);
		assertEquals("火星", ((TextView) a.findViewById(R.id.weather_curcity)).getText().toString());
	}
}
