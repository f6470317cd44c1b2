/*
 * Advances a static playlist when a video finishes. The position is shared by every
 * VideoPlayerActivity instance and moves one step per completion.
 */
package com.ellavel.media;

import android.media.MediaPlayer;

class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    VideoPlayerCompletionListener(VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        int count = VideoPlayerActivity.playList.size();
        activity.isOnline = false;

        VideoPlayerActivity.position = VideoPlayerActivity.position + 1;
        // With three items and position 2, position becomes 3 and fails this check, so the player
        // is released and the activity finishes.
        if(VideoPlayerActivity.position < count) {
            activity.videoView.setVideoPath(((PlayItem) VideoPlayerActivity.playList.get(VideoPlayerActivity.position)).value);
        } else {
            activity.videoView.releasePlayer();
            activity.finish();
        }
    }
}
