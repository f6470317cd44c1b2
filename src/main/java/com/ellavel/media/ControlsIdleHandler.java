/*
 * Runs once, when the main thread's message queue first goes idle, and places the bottom
 * controller and top title popups over the video view. Both are sized from the activity's shared
 * screen width, control height and title height.
 */
package com.ellavel.media;

import android.os.MessageQueue;
import android.view.Gravity;

class ControlsIdleHandler implements MessageQueue.IdleHandler {
	final VideoPlayerActivity activity;

	ControlsIdleHandler(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public boolean queueIdle() {
		// Each popup is placed only if it already exists and the video view is visible. A null
		// window is simply skipped.
		if ((activity.controler != null) && (activity.videoView.isShown()))
		{
			activity.controler.showAtLocation(activity.videoView,	Gravity.BOTTOM, 0, 0);
			activity.controler.update(0, 0, VideoPlayerActivity.screenWidth,
					VideoPlayerActivity.controlHeight);
		}
		if (activity.extralWindow != null && activity.videoView.isShown()) {
			activity.extralWindow.showAtLocation(activity.videoView, Gravity.TOP, 0,
					0);
			activity.extralWindow.update(0, 0, VideoPlayerActivity.screenWidth,
					activity.botton_height);
		}
		// Returning false removes this handler from the queue, so the windows are placed on the
		// first idle pass and not again.
		return false;
	}
}
