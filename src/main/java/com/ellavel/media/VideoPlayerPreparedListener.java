/*
 * Finishes setup once the media is prepared: it resets the default screen mode, starts playback
 * and shows the total duration as hh:mm:ss. It then starts progress updates by sending
 * PROGRESS_CHANGED to the activity's handler.
 */
package com.ellavel.media;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    VideoPlayerPreparedListener(VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        activity.setScreenMode(VideoPlayerActivity.SCREEN_DEFAULT);
        activity.isFullScreen = false;
        if(activity.isControllerShow)
            activity.showControls();

        // The duration is read in milliseconds, before playback starts.
        int time = activity.videoView.getDuration();
        activity.videoView.startPlayer();

        Log.d("onCompletion", "" + time);

        activity.seekBar.setMax(100);

        // Example: 3725500 ms gives 3725 s and 62 min, so hour 1, min 2, seconds 5, shown as
        // 01:02:05.
        int min = (time = time / 1000) / 60;
        int hour = min / 60;
        min %= 60;
        time %= 60;
        activity.durationTextView.setText(String.format("%02d:%02d:%02d", new Object[] {
                Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(time)
        }));
        activity.playPauseButton.setImageResource(R.drawable.video_playing);
        activity.scheduleHide();
        activity.handler.sendEmptyMessage(VideoPlayerActivity.PROGRESS_CHANGED);
    }
}
