/*
 * Runs ClientInfo.init() and reports the outcome to fragment.messageHandler: 1001 on success, or
 * 1004 if init throws any Exception, with the stack trace printed after that message is sent.
 */
package com.ellavel.fragment;

import com.ellavel.dao.ClientInfo;

class AraticleLoadRunnable implements Runnable {
    final AraticleFragment fragment;

    AraticleLoadRunnable(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void run() {
		try {
			ClientInfo.init();
			fragment.messageHandler
					.sendEmptyMessage(1001);
		} catch (Exception e) {
			fragment.messageHandler
					.sendEmptyMessage(1004);
			e.printStackTrace();
		}
	}
}
