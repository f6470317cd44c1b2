package com.ellavel.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.ellavel.loadimage.ImageLoader;
import com.utils.PerfHelper;

import java.util.List;

/**
 * The application. It keeps the objects that screens share through static fields and stores the
 * screen size that layouts scale by.
 */
public class ShareApplication extends Application {

	public static ShareApplication instance;
	public static Context context;
	public static boolean debug = false;
	/** Built by the first sliding-menu screen, see other.BaseActivity. */
	public static ImageLoader imageLoader;
	/**
	 * The article list of the reader opened last; the pages of each reader read their own, from
	 * their reader's intent.
	 */
	public static List items;
	/** The one-article list of the latest push notice (push.PushDeliveryTask). */
	public static List articleItems;
	/** Receives the location results while the city screen is open. */
	public static Handler locationHandler;
	public static Activity mainActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		PerfHelper.getPerferences(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		PerfHelper.setInfo(PerfHelper.P_PHONE_W, metrics.widthPixels);
		PerfHelper.setInfo(PerfHelper.P_PHONE_H, metrics.heightPixels);
	}

	public static String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The account that a newly bound user is asked to follow: the app's own. */
	public static String getRecommendTarget() {
		return context.getString(com.solmerio.R.string.app_name);
	}
}
