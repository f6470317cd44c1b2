/*
 * Hosts the favourites list. onCreate inflates the layout, and initFragment places one
 * FavPartFragment in container1, tagged with that container's id as text. On finish the shared
 * fav_edit_state flag is cleared, so edit mode does not carry into the next visit.
 */
package com.ellavel.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.fragment.FavPartFragment;
import com.utils.PerfHelper;

public class FavActivity extends BaseActivity {

	FavPartFragment partFragment = null;
	Fragment currentFragment = null;
	public static final String FAV_EDIT_STATE="fav_edit_state";

	public void initFragment() {
		((TextView)findViewById(R.id.edittitle)).setText("我的收藏");
		// The tag is the container id as a string. Looking it up first reuses a fragment the
		// manager already holds (and has added) instead of building a new one.
		Fragment f = getSupportFragmentManager().findFragmentByTag(
				R.id.container1 + "");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (f != null)
			partFragment = (FavPartFragment) f;
		if (partFragment == null)
			partFragment = FavPartFragment.newInstance("fav");
		// On the first call currentFragment is null, so nothing is removed.
		if (currentFragment != null)
			ft.remove(currentFragment);
		currentFragment = partFragment;
		if (f == null)
			ft.add(R.id.container1, currentFragment, R.id.container1 + "");
		ft.commit();
	}

	@Override
	public void things(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_activity_page);
		initFragment();
	}
	
	 @Override
		public void finish() {
			super.finish();
			PerfHelper.setInfo(FAV_EDIT_STATE, false);
			// Replaces the default exit animation with the shade pair. It is called right after
			// finish so that it applies to this transition.
			this.overridePendingTransition(R.anim.shade, R.anim.shade_close);
		}
	 @Override
	 protected void onPause() {
			super.onPause();
		}
	 @Override
		protected void onResume() {
			super.onResume();
		}
}
