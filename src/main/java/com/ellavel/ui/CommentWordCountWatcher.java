package com.ellavel.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the remaining length of the comment and trims input at the limit.
 */
class CommentWordCountWatcher implements TextWatcher {
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;
    final WeibofenxiangActivity activity;

    CommentWordCountWatcher(WeibofenxiangActivity weibofenxiangactivity) {
        activity = weibofenxiangactivity;
    }

    public void afterTextChanged(Editable editable) {
        // remaining is the count left in getCharacterNum units, and half of it is shown. For
        // example, num 280 and a count of 270 give remaining = 10, which shows as 5.
        int remaining = activity.num
                - WeibofenxiangActivity
                        .getCharacterNum(activity.comment_view.getText()
                                .toString());
        activity.mWordTip = String.format(activity.getResources().getString(
                R.string.enable), (new StringBuilder()).append(remaining / 2).toString());
        activity.zishu_textView.setText(activity.mWordTip);
        // Integer division makes 1/2 = 0, so the warning colour starts when remaining ≤ 1.
        if (remaining / 2 <= 0) {
            activity.zishu_textView.setTextColor(activity.csl_h);
        } else {
            activity.zishu_textView.setTextColor(activity.csl_n);
        }
        selectionStart = activity.comment_view.getSelectionStart();
        selectionEnd = activity.comment_view.getSelectionEnd();
        // Since Java division truncates toward zero, remaining/2 ≥ 0 with count ≥ num holds only
        // for remaining of 0 or -1. In those cases one character before the cursor is removed.
        if (WeibofenxiangActivity.getCharacterNum(activity.comment_view
                .getText().toString()) >= activity.num && remaining / 2 >= 0) {
            editable.delete(selectionStart - 1, selectionEnd);
            int oldEnd = selectionEnd;
            // setText runs this watcher again with the shorter text, and the cursor is put back at
            // its old end.
            activity.comment_view.setText(editable);
            activity.comment_view.setSelection(oldEnd);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }
}
