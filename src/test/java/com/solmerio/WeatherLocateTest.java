/*
 * Tests locating on the city screen: a simulated GPS fix goes to the weather server's reverse
 * lookup, whose province yields the city that is stored. Before each case, device() grants the
 * location permissions and turns GPS on. openCities() opens the city screen from the forecast for
 * 北京, so 北京 is the stored city until a lookup succeeds. fix() hands a location to the shadow
 * LocationManager, and close() destroys the screen after each case. A fix near Guangzhou picks 广州,
 * a fix at 0,0 brings a retry dialog, and a GPS that is off brings a dialog that opens the
 * location settings.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ellavel.weather.ChangeCityActivity;
import com.ellavel.weather.PrefsHelper;
import com.utils.PerfHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/**
 * Locating on the city screen: the device's fix goes to the weather server's reverse lookup, whose
 * province gives the city.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherLocateTest {

	private Application app;
	private LocationManager manager;
	/**
	 * Kept so that close() can take the city screen down after each case.
	 */
	private ActivityController<ChangeCityActivity> cities;

	@BeforeClass
	public static void server() throws Exception {
		ContentServer.start(80);
	}

	@After
	public void settle() {
		Wait.settle();
	}

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		// the app declares the location permissions and never asks for them at run time
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is on by default; the GPS-off case turns it off before the screen opens.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private ChangeCityActivity openCities() {
		cities = MenuRoutes.tap(WeatherScreenTest.forecast("北京").get(), R.id.weather_change_city, ChangeCityActivity.class);
		return cities.get();
	}

	/** Closing the screen lets the 15 s locating timeout find no handler. */
	@After
	public void close() {
		cities.pause().stop().destroy();
	}

	private void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		// The shadow manager hands this fix to the listeners that the city screen registered when
		// locating began.
		shadowOf(manager).simulateLocation(location);
	}

	@Test
	public void fixGivesTheProvinceAndItsFirstCity() {
		ChangeCityActivity a = openCities();
		// Tapping iv_back starts locating, which then waits for a fix.
		a.findViewById(R.id.iv_back).performClick();
		fix(23.12, 113.28);
		// The reverse lookup runs off the main thread, and the screen finishes only once it
		// succeeds.
		Wait.until(() -> a.isFinishing());
		assertEquals("广州", PrefsHelper.getPreference(PrefsHelper.cityKey));
		// The fix is also stored as "lat,lng", here "23.12,113.28".
		assertEquals("23.12,113.28", PerfHelper.getStringData("p_location_setting"));
		assertEquals("定位成功，您当前所在的城市为：广东省 - 广州", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fixFarFromAnyProvinceOffersToRetry() {
		ChangeCityActivity a = openCities();
		a.findViewById(R.id.iv_back).performClick();
		// The lookup finds no province for 0,0, so it fails: a dialog with weather_location_failed
		// appears, the stored city stays 北京 and the screen stays open.
		fix(0, 0);
		String failed = app.getString(R.string.weather_location_failed);
		Wait.until(() -> failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("北京", PrefsHelper.getPreference(PrefsHelper.cityKey));
		assertFalse(a.isFinishing());
	}

	@Test
	public void gpsOffAsksToOpenTheSettings() {
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ChangeCityActivity a = openCities();
		a.findViewById(R.id.iv_back).performClick();
		// With GPS off the tap shows this dialog at once, with no fix or lookup.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请检测您的GPS是否打开？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that the button's click posts, so the settings intent has been started
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
	}
}
