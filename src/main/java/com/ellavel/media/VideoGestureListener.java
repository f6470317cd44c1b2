/*
 * Turns touch gestures on the video player into player actions by reading and flipping flags on
 * the shared VideoPlayerActivity. A double tap switches between default and full-screen mode, a
 * long press toggles play and pause, and a confirmed single tap shows or hides the controls and
 * volume bar. Each handler picks its action from the current flag and then inverts that flag, so
 * the flags must match the real player state.
 */
package com.ellavel.media;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayerActivity activity;

    VideoGestureListener(VideoPlayerActivity videoplayeractivity) {
        super();
        activity = videoplayeractivity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionevent) {
        // The mode is chosen from the old isFullScreen value before the flag is flipped. Controls
        // that are already visible get showControls again after the mode change.
        if(activity.isFullScreen) {
            activity.setScreenMode(VideoPlayerActivity.SCREEN_DEFAULT);
        } else {
            activity.setScreenMode(VideoPlayerActivity.SCREEN_FULL);
        }


        activity.isFullScreen = !activity.isFullScreen;
        Log.d("VideoPlayerActivity", "onDoubleTap");
        if(activity.isControllerShow)
            activity.showControls();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        // Pausing cancels the pending auto-hide so the controls stay visible while paused.
        // Resuming schedules a fresh hide.
        if(activity.isPaused) {
            activity.videoView.start();
            activity.playPauseButton.setImageResource(R.drawable.video_playing);
            activity.cancelHide();
            activity.scheduleHide();
        } else {
            activity.videoView.pause();
            activity.playPauseButton.setImageResource(R.drawable.video_paused);
            activity.cancelHide();
            activity.showControls();
        }
        activity.isPaused = !activity.isPaused;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        if(!activity.isControllerShow) {
            activity.volumeBar.setVisibility(View.VISIBLE);
            activity.showControls();
            activity.scheduleHide();
        } else {
            activity.volumeBar.setVisibility(View.GONE);
            activity.cancelHide();
            activity.hideControls();
        }
        return true;
    }
}
