/*
 * Pages through PicInfoActivity's picture list, building one PicDetailFragment per entry of
 * activity.mdata.list from the full image URL, the pager and the activity.
 */
package com.ellavel.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ellavel.dao.ApiConfig;
import com.ellavel.entity.Listitem;
import com.ellavel.fragment.PicDetailFragment;

class PicPagerAdapter extends FragmentStatePagerAdapter {
	
	 final PicInfoActivity activity;

		/**
		 * This is fixed at construction, and getItem indexes mdata.list by position, so the count
		 * must not exceed the list size when pages are built.
		 */
		private final int pageCount;

		public PicPagerAdapter(PicInfoActivity activity, FragmentManager fm, int count) {
			super(fm);
			this.activity = activity;
			pageCount = count;
		}

		@Override
		public Fragment getItem(int position) {
			Listitem data = (Listitem) activity.mdata.list.get(position);
			// picUrl is always prepended, so list icons are expected as relative paths.
			return PicDetailFragment.newInstance(ApiConfig.picUrl + data.icon, activity.mViewPager, activity);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			PicDetailFragment fragment = (PicDetailFragment) object;
			// The image is recycled before the base class removes the fragment, and a throw from
			// that removal is printed rather than passed on.
			fragment.recycleImage();
			try {
				super.destroyItem(container, position, object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return pageCount;
		}

	}
