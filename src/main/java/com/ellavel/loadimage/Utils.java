/*
 * Static helpers whose only state is the main-thread handler and the one progress-dialog slot.
 * showToast posts its work to that handler, so worker threads can call it, while showProcessDialog
 * replaces any dialog still held in mypDialog, so at most one dialog opened through it is kept.
 */
package com.ellavel.loadimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ellavel.app.ShareApplication;

import java.io.File;

/**
 * Helpers shared by the screens: toasts and the progress dialog from any thread, the network
 * state and the cache directories.
 */
public class Utils {

	/** Runs on the main thread. */
	public static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The dialog opened by the last showProcessDialog, or null once dismissProcessDialog has run.
	 */
	public static ProgressDialog mypDialog;

	public static void showToast(final String text) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(ShareApplication.context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The string is resolved on the calling thread and is then posted like any other text.
	 */
	public static void showToast(int resId) {
		showToast(ShareApplication.context.getString(resId));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the absence of an active network both give null here,
		// and both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showProcessDialog(Context context, String message) {
		// The previous dialog is closed first, so a second call replaces it rather than stacking a
		// new one on top.
		dismissProcessDialog();
		mypDialog = new ProgressDialog(context);
		mypDialog.setMessage(message);
		mypDialog.setCancelable(true);
		mypDialog.show();
	}

	public static void showProcessDialog(Context context, int resId) {
		showProcessDialog(context, context.getString(resId));
	}

	public static void dismissProcessDialog() {
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
		}
		// Cleared even when the dialog is no longer showing, for example after the user cancelled
		// it, so the next call starts fresh.
		mypDialog = null;
	}

	public static boolean hasActionBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isExternalStorageRemovable() {
		return Environment.isExternalStorageRemovable();
	}

	public static File getExternalCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		// When external storage is unavailable, getExternalCacheDir returns null and the internal
		// cache directory is used instead.
		return dir != null ? dir : context.getCacheDir();
	}
}
