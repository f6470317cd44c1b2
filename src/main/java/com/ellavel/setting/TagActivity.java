/*
 * Hosts the bookmark list and its edit mode. initFragment places one TaginfoSinglerListFragment in
 * container1. Tapping rl_edit toggles the shared fav_edit_state flag, swaps the edit button image
 * and makes the fragment's adapter redraw. finish clears the flag, so the list opens in normal
 * mode next time. The flag key is the same string FavActivity uses.
 */
package com.ellavel.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.fragment.TaginfoSinglerListFragment;
import com.utils.PerfHelper;

/**
 * 我的书签
 */

public class TagActivity extends BaseActivity {
	TaginfoSinglerListFragment fragment = null;
	Fragment currentFragment = null;
	public static final String FAV_EDIT_STATE="fav_edit_state";

	public void initFragment() {
		((TextView)findViewById(R.id.edittitle)).setText("我的书签");
		// The tag is the container id as text, so a fragment the manager kept is found and reused.
		Fragment f = getSupportFragmentManager().findFragmentByTag(
				R.id.container1 + "");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (f != null)
			fragment = (TaginfoSinglerListFragment) f;
		if (fragment == null)
			fragment = (TaginfoSinglerListFragment) TaginfoSinglerListFragment.newInstance("FAV_TAG10", "tag");
		if (currentFragment != null)
			ft.remove(currentFragment);
		currentFragment = fragment;
		// A fragment the manager restored is already added.
		if (f == null)
			ft.add(R.id.container1, currentFragment, R.id.container1 + "");
		ft.commit();
	}

	@Override
	public void things(View v) {
		switch (v.getId()) {
		case R.id.rl_edit:
			// The flag is written before notifyDataSetChanged, so the redraw runs after the new
			// value is stored.
			if(!PerfHelper.getBooleanData(FAV_EDIT_STATE)){
				PerfHelper.setInfo(FAV_EDIT_STATE, true);
				((ImageView)findViewById(R.id.rl_edit)).setBackgroundResource(R.drawable.deletetag_item);
				// fragment is set in initFragment, which onCreate runs before any click can
				// arrive.
				fragment.adapter.notifyDataSetChanged();
			}else{
				PerfHelper.setInfo(FAV_EDIT_STATE, false);
				((ImageView)findViewById(R.id.rl_edit)).setBackgroundResource(R.drawable.delete_item);
				fragment.adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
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
