/*
 * Opens the right-hand secondary sliding menu, with animation, when the title bar's send button is
 * clicked.
 */
package com.ellavel.other;

import android.view.View;

class SecondaryMenuClickListener implements View.OnClickListener {
    final LeftAndRightActivity activity;

    SecondaryMenuClickListener(LeftAndRightActivity leftandrightactivity) {
        super();
        activity = leftandrightactivity;
    }

    @Override
    public void onClick(View view) {
        activity.getSlidingMenu().showSecondaryMenu(true);
    }
}
