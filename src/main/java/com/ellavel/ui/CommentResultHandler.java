/*
 * Handler for comment-post results: it hides the loading view for every message, then on what 1
 * clears the input, shows a pending-review toast and closes the activity, and on what 2 shows a
 * failure toast.
 */
package com.ellavel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

class CommentResultHandler extends Handler{
	
	final AritcleCommentActivity commentActivity;
	
	CommentResultHandler(AritcleCommentActivity activity){
		commentActivity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	int what = msg.what;
		commentActivity.mLoad.setVisibility(View.GONE);
		
		switch(what){
		case 1:
			//评论成功
			commentActivity.mEditText.setText("");
			Utils.showToast("评论成功,待审核");
			commentActivity.finish();
			break;
		case 2:
			Utils.showToast("评论失败");
			break;
		}
    }

}
