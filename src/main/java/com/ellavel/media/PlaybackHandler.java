/*
 * Drives a player activity from main-thread messages. A what of 0 loads the activity's video
 * source and starts it. A what of 1 copies the current position and duration into the two time
 * labels and the progress bar, then queues another 1 on the activity's handler after 200 ms.
 */
package com.ellavel.media;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {
    final BaiduPlayerActivity activity;

    PlaybackHandler(BaiduPlayerActivity playerActivity)
    {
      this.activity = playerActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
      int currentPosition;
      int duration;

      switch (msg.what)
      {
      // Any what value other than 0 or 1 is ignored.
      default:
        return;
      case 0:
        this.activity.mVV.setVideoPath(this.activity.mVideoSource);
        this.activity.mVV.start();
        return;
      case 1:
        currentPosition = this.activity.mVV.getCurrentPosition();
        duration = this.activity.mVV.getDuration();
        this.activity.setTimeText(this.activity.durationView, duration);
        this.activity.setTimeText(this.activity.currentTimeView, currentPosition);
        this.activity.progressBar.setMax(duration);
        this.activity.progressBar.setProgress(currentPosition);
        // Because this re-posts itself, the refresh continues until pending what-1 messages are
        // removed from activity.handler.
        this.activity.handler.sendEmptyMessageDelayed(1, 200L);
      }
    }
}
