/*
 * On a double tap, shows a toast with the stored reminder time, the stored user id and a fixed
 * label; the other gestures keep the default behaviour.
 */
package com.ellavel.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

class VersionGestureListener extends GestureDetector.SimpleOnGestureListener {
	final Version version;
	
	VersionGestureListener(Version version) {
		this.version = version;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		String alarmTime = PerfHelper.getStringData("p_alarm_time_setting");
		if (alarmTime != null && !"".equals(alarmTime)) {
			// Expects a space with at least five characters after it: "x 08:30:00" gives "08:30",
			// while a value without a space, or with fewer than five characters after it, throws.
			Utils.showToast("提醒时间：" + alarmTime.split(" ")[1].substring(0, 5) + "\nUID: " + PerfHelper.getStringData("p_user_setting") + "\nA M: 1.0.0");
		}
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return super.onSingleTapConfirmed(e);
	}

}
