/*
 * A click listener that finishes TransActivity, closing the screen when its view is tapped.
 */
package com.ellavel.ui;

import android.view.View;

class TransFinishListener implements android.view.View.OnClickListener {
    final TransActivity activity;

    TransFinishListener(TransActivity transactivity) {
        activity = transactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
