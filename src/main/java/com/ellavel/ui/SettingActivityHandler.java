/*
 * Runs on the looper of the thread that builds it and handles unbind results: 10000 calls
 * initShare and toasts success, 10002 toasts failure, and other codes are ignored.
 */
package com.ellavel.ui;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;

class SettingActivityHandler extends Handler {
	final SettingActivty activity;

	SettingActivityHandler(SettingActivty settingActivty) {
		super();
		this.activity = settingActivty;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			activity.initShare();
			Utils.showToast("解除绑定成功");
			break;
		case 10002:
			Utils.showToast("解除绑定失败");
			break;
		}
	}
}
