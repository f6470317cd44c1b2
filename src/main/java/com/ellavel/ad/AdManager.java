package com.ellavel.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.HttpHelper;
import com.ellavel.entity.Listitem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads from the ad service: the home feed's ad cards, and banners that are loaded for a position
 * (a number that the server knows) into a screen's root, a second layout or a given container.
 * A banner shows the ad's title; a tap opens its link.
 */
public class AdManager {

	/** Base of the ad icons. */
	public static String baseUrl = ApiConfig.baseUrl;
	/** Positions of the ad list: the splash text and the home feed. */
	static final int POSITION_SPLASH = 1;
	static final int POSITION_HOME = 2;

	private final List<View> banners = new ArrayList<View>();
	private AsyncTask<?, ?, ?> task;

	/** The ads of a position as list items (isad "true", other = the link); empty on failure. */
	static List<Listitem> loadAds(int position) {
		List<Listitem> ads = new ArrayList<Listitem>();
		try {
			JSONObject json = new JSONObject(HttpHelper.get(ApiConfig.apiUrl + "?action=ad&position=" + position));
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject ad = list.getJSONObject(i);
				Listitem item = new Listitem();
				item.nid = ad.optString("id");
				item.title = ad.optString("title");
				item.des = ad.optString("des");
				item.icon = ad.optString("icon");
				item.other = ad.optString("link");
				item.isad = "true";
				ads.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ads;
	}

	/** Called in the background by the home feed. */
	public static List<Listitem> loadHomeAds() {
		return loadAds(POSITION_HOME);
	}

	public static void openLink(Context context, String link) {
		if (link == null || link.length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A banner at the bottom of the activity's window. */
	public void loadMainRootAd(Activity activity, int position, String extra) {
		loadLayoutAd(activity, position, (ViewGroup) activity.findViewById(android.R.id.content), extra);
	}

	/** A banner in the activity's ad layout (R.id.ad_layout), where it has one. */
	public void loadSecondLayoutAd(Activity activity, int position, String extra) {
		View layout = activity.findViewById(com.solmerio.R.id.ad_layout);
		if (layout instanceof ViewGroup) {
			loadLayoutAd(activity, position, (ViewGroup) layout, extra);
		}
	}

	public void loadLayoutAd(final Context context, final int position, final ViewGroup container, String extra) {
		if (container == null) {
			return;
		}
		task = new AsyncTask<Void, Void, List<Listitem>>() {
			@Override
			protected List<Listitem> doInBackground(Void... params) {
				return loadAds(position);
			}

			@Override
			protected void onPostExecute(List<Listitem> ads) {
				if (ads.isEmpty()) {
					return;
				}
				final Listitem ad = ads.get(0);
				TextView banner = new TextView(context);
				banner.setText(ad.title);
				banner.setGravity(Gravity.CENTER);
				banner.setBackgroundColor(0xfffff3c4);
				banner.setTextColor(0xff333333);
				banner.setPadding(8, 8, 8, 8);
				banner.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						openLink(v.getContext(), ad.other);
					}
				});
				if (container instanceof FrameLayout) {
					container.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
				} else {
					container.addView(banner);
				}
				banners.add(banner);
			}
		}.execute();
	}

	/** Stops a load that is still running and takes the banners down. */
	public void release() {
		if (task != null) {
			task.cancel(true);
		}
		for (View banner : banners) {
			if (banner.getParent() instanceof ViewGroup) {
				((ViewGroup) banner.getParent()).removeView(banner);
			}
		}
		banners.clear();
	}
}
