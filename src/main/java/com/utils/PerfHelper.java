package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellavel.app.ShareApplication;

/**
 * The app's settings, kept in one SharedPreferences file. A missing string reads as "", a
 * missing number as 0 and a missing flag as false.
 */
public class PerfHelper {

	public static final String P_PHONE_W = "p_phone_w";
	public static final String P_PHONE_H = "p_phone_h";
	/** "day" or "night". */
	public static final String P_DATE_MODE = "p_date_mode";

	public static SharedPreferences getPerferences(Context context) {
		return context.getSharedPreferences("ellavel_setting", Context.MODE_PRIVATE);
	}

	private static SharedPreferences prefs() {
		return getPerferences(ShareApplication.context);
	}

	public static void setInfo(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static void setInfo(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void setInfo(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static String getStringData(String key) {
		return prefs().getString(key, "");
	}

	public static boolean getBooleanData(String key) {
		return prefs().getBoolean(key, false);
	}

	public static int getIntData(String key) {
		return prefs().getInt(key, 0);
	}
}
