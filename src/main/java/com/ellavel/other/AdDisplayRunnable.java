/*
 * Runnable that asks AdManager to load the main root ad for the splash handler's activity.
 */
package com.ellavel.other;

import com.ellavel.ad.AdManager;

class AdDisplayRunnable implements Runnable {
    final SplashHandler handler;

    AdDisplayRunnable(SplashHandler splashhandler) {
        super();
        handler = splashhandler;
    }

    @Override
    public void run() {
        (new AdManager()).loadMainRootAd(handler.activity, 4, "");
    }
}
