/*
 * Text watcher that keeps the activity's remaining-count label in step with the comment input,
 * turning it red when nothing is left, and records the latest text and selection range in public
 * fields.
 */
package com.ellavel.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher{
	public int selectionStart;
	public int selectionEnd;
	public CharSequence text;
	
	final AritcleCommentActivity commentActivity;
	
	CommentTextWatcher(AritcleCommentActivity activity){
		commentActivity = activity;
	}

	public void afterTextChanged(Editable s) {
	   // The remaining value is num minus getCharacterNum of the whole input and is halved for
	   // display, e.g. 280 minus 10 shows 135; integer division means a remaining value of 1
	   // already shows 0 and turns red.
	   int remaining = commentActivity.num - AritcleCommentActivity.getCharacterNum(commentActivity.mEditText.getText().toString());
	   commentActivity.zishu_textView.setText(remaining/2 + "");
	   if(remaining/2<=0){
		   commentActivity.zishu_textView.setTextColor(commentActivity.getResources().getColor(R.color.action_red));
	   }else{
		   commentActivity.zishu_textView.setTextColor(commentActivity.getResources().getColor(android.R.color.black));
	   }
	   selectionStart = commentActivity.mEditText.getSelectionStart();
	   selectionEnd = commentActivity.mEditText.getSelectionEnd();
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

}
