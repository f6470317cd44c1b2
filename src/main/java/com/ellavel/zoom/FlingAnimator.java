package com.ellavel.zoom;

/**
 * Keeps the image gliding after a fling: each frame moves it by velocity times time and slows the
 * velocity down until it falls below a threshold.
 */
public class FlingAnimator implements ImageAnimator {

	// 每16毫秒保留的速度
	private static final float DECAY_PER_FRAME = 0.9f;
	private static final float FRAME_MS = 16f;
	// 低于此速度(像素/秒)停止
	private static final float MIN_VELOCITY = 20f;

	private float velocityX;
	private float velocityY;
	private FlingUpdateListener listener;

	public void setListener(FlingUpdateListener listener) {
		this.listener = listener;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	@Override
	public boolean update(GestureImageView view, long elapsed) {
		float seconds = elapsed / 1000f;
		float dx = velocityX * seconds;
		float dy = velocityY * seconds;
		float decay = (float) Math.pow(DECAY_PER_FRAME, elapsed / FRAME_MS);
		velocityX *= decay;
		velocityY *= decay;
		listener.onMove(dx, dy);
		return Math.abs(velocityX) > MIN_VELOCITY || Math.abs(velocityY) > MIN_VELOCITY;
	}
}
