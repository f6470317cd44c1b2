package com.ellavel.ad;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.ellavel.baseui.BaseInitAcitvity;
import com.ellavel.entity.Listitem;

import java.util.List;

/**
 * Loads the splash screen's ad and shows its title for SHOW_TIME ms; a tap on it opens its
 * link. While it shows, isShowing holds the splash; when it ends the splash moves on, unless the
 * reader already did (readerMovedOn), and isFinished is set. With no ad, nothing holds the splash.
 */
public class AdLoadTask extends AsyncTask<Void, Void, List<Listitem>> {

	static final int SHOW_TIME = 3000;

	public boolean isShowing;
	public boolean isFinished;
	public boolean readerMovedOn;
	private final TextView textView;

	public AdLoadTask(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected List<Listitem> doInBackground(Void... params) {
		return AdManager.loadAds(AdManager.POSITION_SPLASH);
	}

	@Override
	protected void onPostExecute(List<Listitem> ads) {
		// An ad that comes after the splash has moved on is not shown.
		if (ads.isEmpty() || ((Activity) textView.getContext()).isFinishing()) {
			return;
		}
		final Listitem ad = ads.get(0);
		isShowing = true;
		textView.setText(ad.title);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AdManager.openLink(v.getContext(), ad.other);
			}
		});
		textView.postDelayed(new Runnable() {
			public void run() {
				isShowing = false;
				if (!readerMovedOn) {
					((BaseInitAcitvity) textView.getContext()).begin_StartActivity();
				}
				isFinished = true;
			}
		}, SHOW_TIME);
	}
}
