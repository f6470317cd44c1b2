package com.ellavel.setting;

import android.text.Editable;
import android.text.TextWatcher;

class CharacterCountWatcher implements TextWatcher {
final FeedBack feedBack;
private CharSequence lastText;
private int selectionEnd, selectionStart;

CharacterCountWatcher(FeedBack feedBack) {
    this.feedBack = feedBack;
}

@Override
public void afterTextChanged(Editable s) {
    // The shown remaining count is half the difference, using integer division. For example,
    // maxLength 200 and 50 counted gives 150, shown as "75".
    int remaining = feedBack.maxLength - FeedBack.getCharacterNum(feedBack.info.getText().toString());
    feedBack.zishu_textView.setText((remaining / 2) + "");
    if (remaining / 2 <= 0) {
        feedBack.zishu_textView.setTextColor(feedBack.getResources().getColor(R.color.dis_blank_color));
    } else {
        feedBack.zishu_textView.setTextColor(feedBack.getResources().getColor(R.color.shen_fenge));
    }
    selectionStart = feedBack.info.getSelectionStart();
    selectionEnd = feedBack.info.getSelectionEnd();
    // Once the count reaches maxLength, the character just before the cursor is removed.
    if (FeedBack.getCharacterNum(feedBack.info.getText().toString()) >= feedBack.maxLength && remaining / 2 >= 0) {

        s.delete(selectionStart - 1, selectionEnd);
        int tempSelection = selectionEnd;
        // setText triggers this watcher again and moves the cursor, so the saved end position is
        // put back.
        feedBack.info.setText(s);
        feedBack.info.setSelection(tempSelection);// 恢复光标位置
    }
}

@Override
public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {

}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
    lastText = s;
}
}
