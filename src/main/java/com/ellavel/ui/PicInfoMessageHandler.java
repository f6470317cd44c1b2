/*
 * Handler for picture-screen messages: what 1001 calls the activity's update; 1007 and 1004 toast
 * msg.obj's text, or a no-list-data or network-error message when obj is null; other codes are
 * ignored.
 */
package com.ellavel.ui;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class PicInfoMessageHandler extends Handler{
	
	final PicInfoActivity picInfoActivity;
	
	PicInfoMessageHandler(PicInfoActivity activity){
		picInfoActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			picInfoActivity.update();
			break;
		case 1007:
			if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast("无列表数据返回");
			}
			break;
		case 1004:
			if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast("网络连接异常");
			}
			break;
		}
	}

}
