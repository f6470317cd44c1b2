/*
 * Turns replies to a weibo share into UI changes on WeibofenxiangActivity. 10000 hides the loading
 * view, shows success and finishes. 10014 carries a short URL and fills the comment box with the
 * hashtag, the title in 《》 and that URL. 10001, 10002, 10003 and 10021 hide the loading view and
 * toast, in that order: a failure, the message's own text, not bound, and text too long. Other
 * codes are ignored.
 */
package com.ellavel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

class WeiboShareHandler extends Handler {
    final WeibofenxiangActivity activity;

    WeiboShareHandler(WeibofenxiangActivity weibofenxiangactivity) {
        activity = weibofenxiangactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 10000:
                activity.load.setVisibility(View.GONE);
                Utils.showToast(R.string.share_success);
                activity.finish();
                return;

            case 10014:
                String shortUrl = String.valueOf(message.obj);
                activity.comment_view.setText((new StringBuilder(
                        "#示例杂志#   《")).append(activity.title)
                        .append("》  ").append(shortUrl).toString());
                activity.load.setVisibility(View.GONE);
                // The label is changed while the loading view is hidden, so this text is what
                // appears when the view is made visible again.
                activity.load_TextView.setText("正在发送...");
                return;

            case 10001:
                Utils.showToast(R.string.share_failed);
                activity.load.setVisibility(View.GONE);
                return;

            case 10002:
                activity.load.setVisibility(View.GONE);
                // message.obj must be non-null here, since toString is called on it directly,
                // unlike the String.valueOf used for 10014.
                Utils.showToast(message.obj.toString());
                return;

            case 10003:
                activity.load.setVisibility(View.GONE);
                Utils.showToast(R.string.share_unbound);
                return;

            case 10021:
                activity.load.setVisibility(View.GONE);
                Utils.showToast(R.string.share_text_too_long);
                return;
        }
    }
}
