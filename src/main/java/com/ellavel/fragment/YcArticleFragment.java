/*
 * Article page used inside an ImageDetailViewPager; once the article is ready it posts a
 * YcArticlePageDownRunnable 300 ms later, but only while loading is set and
 * BaseArticleActivity.o_items has an entry for this fragment's index.
 */
package com.ellavel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.baseview.ImageDetailViewPager;

public class YcArticleFragment extends AraticleFragment {

	/**
	 * Used when the framework re-creates the fragment, in which case viewPager and activity stay
	 * unset.
	 */
	public YcArticleFragment(){
		
	}
	
	public YcArticleFragment(ImageDetailViewPager v , FragmentActivity a){
		viewPager = v;
		activity = a;
		setHasOptionsMenu(true);
	}
	
	public static AraticleFragment newInstance(int id,
			ImageDetailViewPager viewPager,FragmentActivity aa) {
		YcArticleFragment f = new YcArticleFragment(viewPager, aa);

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("resId", id);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onArticleReady() {
		super.onArticleReady();
		// o_items is keyed by the item index as a string.
		if (BaseArticleActivity.o_items.get(itemIndex + "") != null && loading) {
			messageHandler.postDelayed(new YcArticlePageDownRunnable(
					YcArticleFragment.this), 300);
		}
	}

}
