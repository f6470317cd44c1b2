package com.ellavel.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class TaginfoLayoutListener implements
        android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final TaginfoSinglerListFragment fragment;
    private final View rootView;

    TaginfoLayoutListener(TaginfoSinglerListFragment fragment, View v) {
        this.fragment = fragment;
        rootView = v;
    }

    @Override
	public void onGlobalLayout() {
		// Runs bindEditButton once, after a layout pass has given views their sizes, then
		// unregisters so later layouts skip it.
		fragment.bindEditButton();
		this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
