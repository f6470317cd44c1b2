/*
 * One-shot layout callback that calls the fragment's setupBackButton once rootView has been laid
 * out, then unregisters from rootView's tree observer so later layouts skip it.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class FavSinglerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FavSinglerListFragment fragment;
    private final View rootView;

    FavSinglerLayoutListener(FavSinglerListFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.setupBackButton();
        this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
