/*
 * Handles a settings dialog button by showing a progress dialog and then starting
 * CacheClearThread, whatever button was pressed; the thread gets this listener, whose activity
 * field holds the SettingActivty.
 */
package com.ellavel.ui;

import android.content.DialogInterface;

import com.ellavel.loadimage.Utils;

class ClearCacheClickListener implements DialogInterface.OnClickListener {

	final SettingActivty activity;

	ClearCacheClickListener(SettingActivty settingActivty) {
		super();
		this.activity = settingActivty;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Utils.showProcessDialog(activity, "正在清除缓存...");
		new CacheClearThread(this).start();
	}
}
