/*
 * Click handler for channel rows. It closes the sliding menu at once, then runs PartSwitchRunnable
 * for the clicked row 500 ms later.
 */
package com.ellavel.other;

import android.view.View;

class PartClickListener implements View.OnClickListener {
    final LeftAndRightActivity activity;

    PartClickListener(LeftAndRightActivity leftandrightactivity) {
        super();
        activity = leftandrightactivity;
    }

    @Override
    public void onClick(View view) {
        activity.getSlidingMenu().showContent(true);
        activity.handler.postDelayed(new PartSwitchRunnable(this, view), 500L);
    }
}
