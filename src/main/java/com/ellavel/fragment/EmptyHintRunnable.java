/*
 * Shows the empty-list hint in the fragment's root view, with a fixed message saying no articles
 * have been favourited yet.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.TextView;

class EmptyHintRunnable implements Runnable {
    final FavSinglerListFragment fragment;

    EmptyHintRunnable(FavSinglerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // rootView must already be inflated and contain empty_hint, or the setText call below
        // fails.
        TextView tv_nullhint = (TextView) this.fragment.rootView.findViewById(R.id.empty_hint);
        tv_nullhint.setText("你還沒有收藏文章，快去收藏吧～");
        tv_nullhint.setVisibility(View.VISIBLE);
    }
}
