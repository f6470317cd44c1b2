/*
 * Initialises ClientInfo and reports the outcome to the fragment's messageHandler: 1001 on
 * success, 1004 if the init throws.
 */
package com.ellavel.fragment;

import com.ellavel.dao.ClientInfo;

class LoadInfoRunnable implements Runnable {
    final GuanlianAraticleFragment fragment;

    LoadInfoRunnable(GuanlianAraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ClientInfo.init();
            this.fragment.messageHandler.sendEmptyMessage(1001);
        } catch (Exception e) {
            // Any exception type maps to 1004, not just network or I/O failures.
            this.fragment.messageHandler.sendEmptyMessage(1004);
            e.printStackTrace();
        }
    }
}
