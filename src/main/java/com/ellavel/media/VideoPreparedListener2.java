package com.ellavel.media;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    VideoPreparedListener2(VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // Every newly prepared clip starts in mode 1 with isFullScreen cleared, which matches the
        // double-tap mapping.
        activity.setScreenMode(1);
        activity.isFullScreen = false;
        if(activity.isControllerShow)
            activity.showControls();

        int i = activity.videoView.getDuration();
        activity.videoView.startPlayer();

        Log.d("onCompletion", "" + i);

        // The seek bar range is fixed at 0–100 whatever the clip length.
        activity.seekBar.setMax(100);

        // The duration is in milliseconds. For example, 3725000 ms is 3725 s, then 62 min, then 1
        // h, shown as 01:02:05.
        int j = (i = i / 1000) / 60;
        int k = j / 60;
        j %= 60;
        i %= 60;
        activity.durationTextView.setText(String.format("%02d:%02d:%02d", new Object[] {
                Integer.valueOf(k), Integer.valueOf(j), Integer.valueOf(i)
        }));
        activity.playPauseButton.setImageResource(0x7f02013c);
        activity.scheduleHide();
        activity.handler.sendEmptyMessage(0);
    }
}
