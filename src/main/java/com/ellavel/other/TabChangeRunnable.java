package com.ellavel.other;

import android.view.View;

class TabChangeRunnable implements Runnable {
    final LeftAndRightActivity activity;
    private final View view;

    TabChangeRunnable(LeftAndRightActivity leftandrightactivity, View view1) {
        super();
        activity = leftandrightactivity;
        view = view1;
    }

    /**
     * Replays change with the view captured when the task was posted.
     */
    @Override
    public void run() {
        activity.change(view);
    }
}
