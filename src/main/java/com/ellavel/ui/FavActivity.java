package com.ellavel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.fragment.FavPartFragment;

public class FavActivity extends BaseActivity {
	Fragment favPartFragment = null;
	Fragment shownFragment = null;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.come_from_zero, R.anim.come_from_right);
	}

	@Override
	public void things(View v) {
	}

	public void initFragment() {
		
		// The tag is the container id as a string, which finds the fragment restored after
		// recreation; that one is already added and is not added again. Anything else under that
		// tag fails the cast below.
		Fragment f = getSupportFragmentManager().findFragmentByTag(R.id.fragment_container+"");
		FragmentTransaction tran = getSupportFragmentManager()
				.beginTransaction();
		if (f != null) {
			this.favPartFragment = (FavPartFragment) f;
		}
		if (favPartFragment == null) {
			favPartFragment = FavPartFragment.newInstance("fav");
		}
		// Any fragment shown earlier is removed in the same transaction that adds the new one.
		if (shownFragment != null) {
			tran.remove(shownFragment);
		}
		shownFragment = favPartFragment;
		if (f == null) {
			tran.add(R.id.fragment_container, shownFragment, R.id.fragment_container+"");
		}
		tran.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav);
		initFragment();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
