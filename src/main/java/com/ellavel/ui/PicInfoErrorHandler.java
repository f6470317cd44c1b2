/*
 * Handler that shows a resource-fetch failure toast for messages with what 0 and ignores every
 * other message.
 */
package com.ellavel.ui;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class PicInfoErrorHandler extends Handler{
	
	final PicInfoActivity picInfoActivity;
	
	PicInfoErrorHandler(PicInfoActivity activity){
		picInfoActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Utils.showToast("资源获取失败");
		}
	}

}
