/*
 * Reads and writes strings in the private shared preferences file "bzwb", which either method
 * opens lazily through the application context on first use. A missing key reads as the empty
 * string, and each write is committed synchronously before returning.
 */
package com.ellavel.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellavel.app.ShareApplication;

public class PrefsHelper {
	private static SharedPreferences prefs = null;
	private static PrefsHelper instance = null;
	public static String cityKey = "city";
	public static String provinceKey = "province";

	private PrefsHelper() {
	}

	public static String getPreference(String key) {
		if (instance == null) {
			instance = new PrefsHelper();
			prefs = ShareApplication.context.getSharedPreferences("bzwb",
					Context.MODE_PRIVATE);
		}
		return prefs.getString(key, "");
	}

	public static void putPreference(String key, String value) {
		if (instance == null) {
			instance = new PrefsHelper();
			prefs = ShareApplication.context.getSharedPreferences("bzwb",
					Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, value).commit();
	}
}
