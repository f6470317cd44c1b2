/*
 * Runnable that calls change on the activity with the stored view; changePart posts it with a 250
 * ms delay.
 */
package com.ellavel.other;

import android.view.View;

class TabChangeRunnable implements Runnable {
    final LeftAndRightActivity activity;
    private final View view;

    TabChangeRunnable(LeftAndRightActivity leftandrightactivity, View view) {
        super();
        activity = leftandrightactivity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.change(view);
    }
}
