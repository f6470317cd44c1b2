/*
 * Handles a feedback send result. Each message dismisses the progress dialog; what 1 toasts
 * success and closes the FeedBack screen, and what 2 toasts failure.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class FeedBackHandler extends Handler {
final FeedBack feedBack;

FeedBackHandler(FeedBack feedBack) {
    super();
    this.feedBack = feedBack;
}

@Override
public void handleMessage(Message msg) {
    Utils.dismissProcessDialog();
    switch (msg.what) {
    default:
        break;
    case 1:
        Utils.showToast("反馈成功");
        feedBack.finish();
        break;
    case 2:
        Utils.showToast("发送失败");
        break;
    }
}
}
