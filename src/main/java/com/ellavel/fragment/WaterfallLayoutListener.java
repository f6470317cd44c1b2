/*
 * Calls fragment.bindEditButton once after a layout pass, then unregisters from rootLayout's
 * ViewTreeObserver; the removal method is deprecated, hence the suppressed warning.
 */
package com.ellavel.fragment;

import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class WaterfallLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WaterfallPicFragment fragment;

    WaterfallLayoutListener(WaterfallPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onGlobalLayout() {
		fragment.bindEditButton();
		fragment.rootLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
