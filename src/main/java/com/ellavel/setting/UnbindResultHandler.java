/*
 * Reacts to the result message of an unbind request: code 10000 resets the share manager through
 * init() and reports success, 10002 reports failure, and any other code is ignored.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class UnbindResultHandler extends Handler {
	final ST_ShareManager shareManager;
	
	UnbindResultHandler(ST_ShareManager shareManager) {
		this.shareManager = shareManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			shareManager.init();
			Utils.showToast("解除绑定成功");
			break;
		case 10002:
			Utils.showToast("解除绑定失败");
			break;
		default:
			break;
		}
	}
}
