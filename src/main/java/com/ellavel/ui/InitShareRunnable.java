/*
 * Calls SettingActivty.initShare on whatever thread or handler runs this runnable.
 */
package com.ellavel.ui;

class InitShareRunnable implements Runnable {
    final SettingActivty activity;

    InitShareRunnable(SettingActivty settingactivty) {
        activity = settingactivty;
    }

    public void run() {
        activity.initShare();
    }
}
