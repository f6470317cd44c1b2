/*
 * Loads two ads for an AnimArticleActivity when run, with arguments 6 and 5, and keeps only the
 * second AdManager, in activity.adView.
 */
package com.ellavel.ui;

import com.ellavel.ad.AdManager;

class AnimArticleAdTask implements Runnable {

	final AnimArticleActivity activity;
	
	
	AnimArticleAdTask(AnimArticleActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
	    AdManager adbanner = new AdManager();
        adbanner.loadMainRootAd(activity, 6, "");
        activity.adView=new AdManager();
        activity.adView.loadSecondLayoutAd(activity, 5,"");
	}

}
