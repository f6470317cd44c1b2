/*
 * After a refresh, updates the content's header, passes scrollContentBy the gap between viewHeight
 * and the current scroll, then shows the current time in timeView and saves it under infoKey.
 */
package com.ellavel.view;

import com.utils.PerfHelper;

import java.util.Date;

class TimeUpdateRunnable implements Runnable {
	final RefreshTask task;

	TimeUpdateRunnable(RefreshTask refreshtask) {
		task = refreshtask;
	}

	public void run() {
		task.content.updateHeader();
		// With scrollY 40 and viewHeight 120 the offset is 80.
		int offset = -task.content.getScrollY() + task.content.viewHeight;
		task.content.scrollContentBy(offset);
		task.content.timeView.setText(task.content.dateFormat
				.format(new Date()));
		PerfHelper.setInfo(task.content.infoKey,
				task.content.dateFormat.format(new Date()));
	}
}
