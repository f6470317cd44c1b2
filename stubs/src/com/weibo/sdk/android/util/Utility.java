/*
 * Stand-in for Utility of the Weibo SDK (com.weibo.sdk.android.util), which no repository serves.
 * It really encodes the parameters and shows the alert.
 */
package com.weibo.sdk.android.util;

import android.app.AlertDialog;
import android.content.Context;

import com.weibo.sdk.android.WeiboParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers for the Weibo requests.
 */
public class Utility {

	/**
	 * The parameters as a query string, "k1=v1&k2=v2", each key and value URL-encoded in UTF-8.
	 */
	public static String encodeUrl(WeiboParameters parameters) {
		StringBuilder query = new StringBuilder();
		try {
			for (int i = 0; i < parameters.size(); i++) {
				if (i > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(parameters.getKey(i), "UTF-8")).append('=')
						.append(URLEncoder.encode(parameters.getValueAt(i), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform has UTF-8.
			throw new AssertionError(e);
		}
		return query.toString();
	}

	public static void showAlert(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).show();
	}
}
