/*
 * Handles the error dialog's button by stopping playback on the activity's videoView, reached
 * through the error listener that built the dialog.
 */
package com.ellavel.media;

import android.content.DialogInterface;

class VideoErrorDialogListener implements DialogInterface.OnClickListener
{
	final VideoPlayerErrorListener parent;
	VideoErrorDialogListener(VideoPlayerErrorListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.videoView.stopPlayback();
	}
}
