/*
 * Runnable that hands the activity to the current page's TitleWebView through setisTitle_show,
 * doing nothing if that view is not found.
 */
package com.ellavel.ui;

import com.ellavel.view.TitleWebView;

class ArticleTitleRunnable implements Runnable{
	
	final ArticleActivity articleActivity;
	
	ArticleTitleRunnable(ArticleActivity activity){
		articleActivity = activity;
	}

	@Override
	public void run() {
		// The tag is the position followed by "_wb", e.g. "3_wb" for position 3.
		TitleWebView mWebView = (TitleWebView) articleActivity.viewPager.findViewWithTag(articleActivity.position+"_wb");
		if(mWebView!=null){
			mWebView.setisTitle_show(articleActivity);
		}
	}

}
