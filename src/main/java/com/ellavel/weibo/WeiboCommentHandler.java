package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

/**
 * Shows the result of a comment or a repost (CommentTask, RepostTask). Success closes the screen
 * with result 10000, which has the weibo screen reload; a failure hides the loading cover and
 * leaves the screen open.
 */
class WeiboCommentHandler extends Handler {
	final WeiboCommentActivity activity;

	WeiboCommentHandler(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			Utils.showToast(String.valueOf(msg.obj));
			activity.setResult(10000);
			activity.finish();
			break;
		case 10001:
		case 10002:
			activity.loading.setVisibility(View.GONE);
			Utils.showToast(String.valueOf(msg.obj));
			break;
		}
	}
}
