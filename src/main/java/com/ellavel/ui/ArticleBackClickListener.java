/*
 * Back button for ArticleActivity, with the same rule keyed by position. While
 * BaseArticleActivity.o_items holds a non-empty list for the position, the "<position>_wb"
 * TitleWebView receives a "back" load. Otherwise any stored entry is set to null and the activity
 * finishes.
 */
package com.ellavel.ui;

import android.view.View;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.view.TitleWebView;

import java.util.ArrayList;

class ArticleBackClickListener implements View.OnClickListener{
	
	final ArticleActivity articleActivity;
	
	ArticleBackClickListener(ArticleActivity activity){
		articleActivity = activity;
	}

	@Override
	public void onClick(View v) {
		TitleWebView mWebView = (TitleWebView) articleActivity.viewPager.findViewWithTag(articleActivity.position+"_wb");
		if(BaseArticleActivity.o_items.get(articleActivity.position+"")!=null&&((ArrayList) BaseArticleActivity.o_items.get(articleActivity.position+"")).size()!=0){
			mWebView.loadData("", "back", "");
		}else{
			if(BaseArticleActivity.o_items.get(articleActivity.position+"")!=null)
				BaseArticleActivity.o_items.put(articleActivity.position+"",null);
			articleActivity.finish();
		}
	}

}
