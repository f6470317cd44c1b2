package com.ellavel.media;

import android.media.MediaPlayer;

class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    VideoCompletionListener2(VideoPlayerActivity videoplayeractivity) {
        activity = videoplayeractivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        // position and playList are static, so the index is shared by every player instance.
        int i = VideoPlayerActivity.playList.size();
        activity.isOnline = false;

        // The index is advanced before the bounds check. Running past the last item releases the
        // player and closes the activity.
        VideoPlayerActivity.position = VideoPlayerActivity.position + 1;
        if(VideoPlayerActivity.position < i) {
            String s = ((PlayItem) VideoPlayerActivity.playList.get(VideoPlayerActivity.position)).value;
            activity.videoView.setVideoPath(s);
        } else {
            activity.videoView.releasePlayer();
            activity.finish();
        }
    }
}
