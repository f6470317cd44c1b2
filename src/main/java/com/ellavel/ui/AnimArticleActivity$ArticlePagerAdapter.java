package com.ellavel.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ellavel.fragment.YcArticleFragment;

/**
 * One YcArticleFragment per position; the state adapter destroys pages that fall outside the
 * offscreen limit.
 */
public class AnimArticleActivity$ArticlePagerAdapter extends FragmentStatePagerAdapter {
	private final int count;
	final AnimArticleActivity activity;

	public AnimArticleActivity$ArticlePagerAdapter(AnimArticleActivity activity,
			FragmentManager fm, int count) {
		super(fm);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Releases the fragment first; errors from the base removal are printed, not thrown.
		YcArticleFragment fragment = (YcArticleFragment) object;
		fragment.release();
		try {
			super.destroyItem(container, position, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// Fixed at construction; it does not follow later changes to the item list.
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		return YcArticleFragment.newInstance(position,
				activity.imagePager, activity);
	}

}
