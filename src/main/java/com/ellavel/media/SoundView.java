package com.ellavel.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical volume bar for the player's sound popup. It starts at the music stream's level, fills
 * from the bottom up to the level, and a touch sets the level from its height (top = maximum) and
 * reports it through the ProgressCallback.
 */
public class SoundView extends View {

	private ProgressCallback listener;
	private final Paint paint = new Paint();
	private final int maxVolume;
	private int volume;

	public SoundView(Context context) {
		super(context);
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void setOnVolumeChangeListener(ProgressCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With max 15 and height 300, a touch at y = 100 gives 15 - 5 = 10.
		int level = maxVolume - (int) (maxVolume * event.getY() / getHeight());
		level = Math.max(0, Math.min(maxVolume, level));
		if (level != volume) {
			volume = level;
			invalidate();
			if (listener != null) {
				listener.onProgress(volume);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, 0, width, height, paint);
		if (maxVolume > 0) {
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, height - height * volume / maxVolume, width, height, paint);
		}
	}
}
