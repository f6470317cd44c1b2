/*
 * Fragment that only inflates the na_fragment layout with no parent view and returns it; it holds
 * no other state.
 */
package com.ellavel.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NaFragment extends Fragment {

	View rootView ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.na_fragment, null);
		return rootView;
	}

}
