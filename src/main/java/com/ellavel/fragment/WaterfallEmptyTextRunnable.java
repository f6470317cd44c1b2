/*
 * Shows the empty_hint text view inside rootLayout with a fixed message; because it touches views,
 * it must run on the UI thread.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.TextView;

class WaterfallEmptyTextRunnable implements Runnable {
    final WaterfallPicFragment fragment;

    WaterfallEmptyTextRunnable(WaterfallPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void run() {
		TextView emptyText = (TextView) fragment.rootLayout
				.findViewById(R.id.empty_hint);
		emptyText.setText("你還沒有收藏图片，快去收藏吧～");
		emptyText.setVisibility(View.VISIBLE);
	}
}
