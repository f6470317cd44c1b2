/*
 * Updates a download notification from handler messages. For what 0, arg1 is the maximum and arg2
 * the progress. Both are shown as a progress bar and as arg2/arg1 text, and the notification is
 * then reposted under id 102000009. Other message codes are ignored.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {

    final AraticleFragment fragment;

    DownloadProgressHandler(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            fragment.notification.contentView.setProgressBar(
                    R.id.download_progress, msg.arg1, msg.arg2, false);
            fragment.notification.contentView.setTextViewText(R.id.download_text,
                    msg.arg2 + "/" + msg.arg1);
            fragment.notificationManager.notify(
                    102000009,
                    fragment.notification);
            break;
        }
    }
};
