/*
 * One-shot layout callback. After the next global layout it makes secondView's edit button
 * visible, then unregisters so later layouts don't run it again.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class FavPartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FavPartFragment fragment;

    FavPartLayoutListener(FavPartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.secondView.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
        this.fragment.secondView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
