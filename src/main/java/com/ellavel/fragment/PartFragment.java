package com.ellavel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PartFragment extends Fragment {
	PartFragment$FavoritSecondView secondView;
	String partType;
	LinearLayout container;
	boolean viewInflated = false;

	public PartFragment() {
	}

	public static PartFragment newInstance(String partType) {
		PartFragment bf = new PartFragment();
		bf.setPartType(partType);
		return bf;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Saved state fills partType only when newInstance did not set it.
		if (partType == null && savedInstanceState != null
				&& savedInstanceState.containsKey(BUNDLE_TYPE)) {
			partType = savedInstanceState.getString(BUNDLE_TYPE);
		}
		// secondView survives view recreation. The old container releases it before it goes into a
		// new one.
		if (secondView == null) {
			secondView = new PartFragment$FavoritSecondView(this, getActivity());
			container = new LinearLayout(getActivity());
			container.addView(secondView);
		} else {
			if (container != null) {
				container.removeAllViews();
			}
			container = new LinearLayout(getActivity());
			container.addView(secondView);
		}
		return container;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(BUNDLE_TYPE, partType);
	}

	static final String BUNDLE_TYPE = "PartFragment:parttype";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// onFinishInflate runs once per secondView even though onViewCreated repeats on each
		// recreation.
		if (!viewInflated) {
			secondView.onFinishInflate();
			viewInflated = true;
		}
		super.onViewCreated(view, savedInstanceState);
	}

}
