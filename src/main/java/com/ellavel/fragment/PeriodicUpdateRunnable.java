/*
 * Polling loop that posts a message to loadHandler once a second until its thread is interrupted.
 * Each message has what 0 and carries the fragment's pageState in arg1 and its loadState in arg2.
 */
package com.ellavel.fragment;

import android.os.Message;

class PeriodicUpdateRunnable implements Runnable {
    final GuanlianAraticleFragment fragment;

    PeriodicUpdateRunnable(GuanlianAraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // An interrupt during sleep throws and clears the flag, so the catch below returns rather
        // than leaving this check to stop the loop.
        while (!Thread.currentThread().isInterrupted()) {
            // A fresh Message is built each pass, since a sent Message belongs to the queue and
            // can't be reused.
            Message message = new Message();
            message.what = 0;
            message.arg1 = this.fragment.pageState;
            message.arg2 = this.fragment.loadState;
            this.fragment.loadHandler.sendMessage(message);
            try {
                Thread.currentThread();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
