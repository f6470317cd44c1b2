/*
 * Calls fragment.setupEditButton once, after the next layout pass has sized the views, then
 * unregisters itself so later layouts don't repeat the call.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class InfoListGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ZLinfoSinglerListFragment fragment;
    private final View view;

    InfoListGlobalLayoutListener(ZLinfoSinglerListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        fragment.setupEditButton();
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
