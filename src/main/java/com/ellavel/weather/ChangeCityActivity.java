/*
 * Lets the user pick the city that the weather screens show, by browsing a two-level list, by
 * searching, or by GPS location. The list view shows currentList, which is filled from provinces
 * or from a province's entry in cityMap. The listener classes in this package change currentList,
 * is_province and the title directly and then notify the adapter. onCreate registers a
 * LocateHandler in ShareApplication.locationHandler, and onDestroy clears it, so location
 * callbacks and timers only reach a live screen. A choice ends by storing the city under
 * PrefsHelper.cityKey and calling finish.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Data;
import com.ellavel.loadimage.Utils;

import java.util.ArrayList;
import java.util.Map;

public class ChangeCityActivity extends Activity {

	ListView listView;
	EditText searchInput;
	TextView tv_title_text, tv_title;
	ImageView iv_search, iv_back;
	/**
	 * Base of the location query: CityLocationListener appends "longitude,latitude" to it.
	 */
	public String url = "http://api.weather.example/weather.php?action=get.regeo&region=";
	/**
	 * True while the list holds Province rows and false while it holds City rows (a province's
	 * cities or search results). Item taps and back handling branch on it.
	 */
	public boolean is_province = true;

	/**
	 * Every province from WeatherDao.loadProvinceTree; currentList is refilled from it whenever
	 * the view returns to the top level.
	 */
	ArrayList provinces = null;
	/**
	 * Keyed by province name, with a list of City objects as each value. Item taps, search and
	 * LocateHandler all look cities up here.
	 */
	Map cityMap = null;
	/**
	 * The rows the screen shows. The code never replaces this object; it clears it and refills it
	 * in place, then calls adapter.notifyDataSetChanged.
	 */
	ArrayList currentList = new ArrayList();
	CityListAdapter adapter = null;
	/**
	 * Holds either the GPS-off prompt from checkGpsEnabled or the location-failure dialog built by
	 * LocateHandler, whichever was built last.
	 */
	Dialog gpsDialog;

	LocationManager locationManager;
	/** The client getLocation started last; stopped before another starts and in onDestroy. */
	LocationClient locationClient;

	LocationListener locationListener = new CityLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_change_city_layout);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		iv_search = (ImageView) this.findViewById(R.id.iv_search);
		iv_search.setClickable(true);
		tv_title_text = (TextView) this.findViewById(R.id.tv_title_text);
		listView = (ListView) this.findViewById(R.id.listView);
		listView.setClickable(true);
		searchInput = (EditText) this.findViewById(R.id.ed_city);
		// Starts in province mode, with the plain title shown instead of the text title.
		showTitleImg();
		addLinser();
		Data data = WeatherDao.loadProvinceTree();
		provinces = (ArrayList) data.list;
		cityMap = (Map) data.obj;
		// Copies the provinces into currentList, so later clear calls on currentList leave
		// provinces intact for the way back.
		currentList.addAll(provinces);
		adapter = new CityListAdapter(this);
		listView.setAdapter(adapter);
		// Location results and failures are posted to this handler, which acts on this activity.
		ShareApplication.locationHandler = new LocateHandler(this);
	}

	public void addLinser() {
		iv_search.setOnClickListener(new SearchClickListener(this));
		listView.setOnItemClickListener(new CityItemClickListener(this));
		iv_back.setOnClickListener(new LocateClickListener(this));
	}
	// 启用百度地图
	public void getLocation() {
		// When GPS is off, this only shows the prompt. When GPS is on, the progress dialog
		// appears, and a client starts only if the handler is still registered.
		if (checkGpsEnabled()) {
			Utils.showProcessDialog(this, getResources().getString(R.string.wait));
			if (ShareApplication.locationHandler != null) {
				// Stops any earlier client so that only one client keeps reporting.
				if (locationClient != null)
					locationClient.stop();
				// GPS is on, coordinates come as bd09ll, and the scan span is 5000 ms, so the
				// client keeps reporting until it is stopped.
				LocationClient client = new LocationClient(ShareApplication.context);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setCoorType("bd09ll");
				option.setPriority(2);
				option.setProdName("gps");
				option.setScanSpan(5000);
				client.setLocOption(option);
				// The listener gets the client as well as the activity.
				client.registerLocationListener(new BaiduLocationListener(this, client));
				client.start();
				locationClient = client;
			}
		}
	}

	/**
	 * Returns true when the GPS provider is enabled. Otherwise it shows the prompt and returns
	 * false. The dialog object is built once and shown again on later calls until a path sets
	 * gpsDialog to null.
	 */
	private boolean checkGpsEnabled() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (gpsDialog == null) {
				gpsDialog = new AlertDialog.Builder(this).setMessage("请检测您的GPS是否打开？").setNegativeButton(R.string.alertdialog_negative, new GpsNoOpDialogListener(this)).setPositiveButton("设置", new LocationSettingsDialogListener(this)).show();
			} else {
				gpsDialog.show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Back steps one layer at a time: first the progress dialog, then the GPS dialog, then out of
	 * a city list or search result to the provinces, and only at the top level does it close the
	 * screen.
	 */
	public void back(View v) {
		// A search with no result disables the list, so any back step enables it again.
		listView.setEnabled(true);
		if (Utils.mypDialog != null && Utils.mypDialog.isShowing()) {
			Utils.dismissProcessDialog();
		} else if (gpsDialog != null && gpsDialog.isShowing()) {
			gpsDialog.dismiss();
		} else {
			if (is_province) {
				finish();
			} else {
				showTitleImg();
				currentList.clear();
				searchInput.setText(null);
				currentList.addAll(provinces);
				is_province = true;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the handler cleared, pending timers and location callbacks find null and post
		// nothing to this finished activity.
		ShareApplication.locationHandler = null;
		if (locationClient != null)
			locationClient.stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			listView.setEnabled(true);
			if (Utils.mypDialog != null && Utils.mypDialog.isShowing()) {
				Utils.dismissProcessDialog();
			} else if (gpsDialog != null && gpsDialog.isShowing()) {
				gpsDialog.dismiss();
				// Clearing gpsDialog here, unlike back(View), makes the next checkGpsEnabled call
				// build a new prompt.
				gpsDialog = null;
			} else {
				if (is_province) {
					finish();
					handled = true;
				} else {
					showTitleImg();
					searchInput.setText(null);
					currentList.clear();
					currentList.addAll(provinces);
					is_province = true;
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void showTitleImg() {
		tv_title.setVisibility(View.VISIBLE);
		tv_title_text.setVisibility(View.GONE);
	}

	/**
	 * CityItemClickListener reads this text: a title that starts with "搜索" marks search results,
	 * and any other title is the province name.
	 */
	public void showTitleText(String str) {
		tv_title.setVisibility(View.GONE);
		tv_title_text.setVisibility(View.VISIBLE);
		tv_title_text.setText(str);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			getLocation();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
