/*
 * On any message, opens the home tab and posts the ad load two seconds later. It then clears the
 * static startHandler reference.
 */
package com.ellavel.other;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;
import com.slidingmenu.lib.extend.SlidingStageLandscape;

class SplashHandler extends Handler {
    final LeftAndRightActivity activity;

    SplashHandler(LeftAndRightActivity leftandrightactivity) {
        super();
        activity = leftandrightactivity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.changePart(activity.findViewById(R.id.tab_home));
        Utils.handler.postDelayed(new AdDisplayRunnable(this), 2000L);
        SlidingStageLandscape.startHandler = null;
    }
}
