/*
 * Runnable that loads two ads into the article activity, one via loadMainRootAd and one via
 * loadSecondLayoutAd, each from a fresh AdManager.
 */
package com.ellavel.ui;

import com.ellavel.ad.AdManager;

class ArticleAdRunnable implements Runnable{
	
	final ArticleActivity articleActivity;
	
	ArticleAdRunnable(ArticleActivity activity){
		articleActivity = activity;
	}

	@Override
	public void run() {
		new AdManager().loadMainRootAd(articleActivity, 6,"");
		new AdManager().loadSecondLayoutAd(articleActivity, 5,"");
	}

}
