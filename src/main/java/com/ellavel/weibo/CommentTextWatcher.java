package com.ellavel.weibo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the comment of a WeiboCommentActivity has left, as a bare number (a
 * character outside ASCII takes one, two ASCII characters take one), red once none are left.
 */
class CommentTextWatcher implements TextWatcher {
	final WeiboCommentActivity activity;

	CommentTextWatcher(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		int left = (activity.num - WeiboCommentActivity.getCharacterNum(s.toString())) / 2;
		activity.zishu_textView.setText(left + "");
		activity.zishu_textView.setTextColor(activity.getResources().getColor(
				left <= 0 ? R.color.action_red : android.R.color.black));
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
