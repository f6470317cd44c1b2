package com.ellavel.zoom;

/**
 * Animates the scale from its current value to zoom times that value, keeping the touch point
 * fixed on screen while the image grows or shrinks around it.
 */
public class ZoomAnimator implements ImageAnimator {

	// 动画时长(毫秒)
	private static final float DURATION = 200f;

	private float zoom;
	private float touchX;
	private float touchY;
	private ZoomAnimatorListener listener;

	private boolean started;
	private long time;
	private float startScale;
	private float startX;
	private float startY;

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setTouchX(float touchX) {
		this.touchX = touchX;
	}

	public void setTouchY(float touchY) {
		this.touchY = touchY;
	}

	public void setZoomAnimationListener(ZoomAnimatorListener listener) {
		this.listener = listener;
	}

	/** The next run starts again from the view's scale and position at that time. */
	public void reset() {
		started = false;
	}

	@Override
	public boolean update(GestureImageView view, long elapsed) {
		if (!started) {
			started = true;
			time = 0;
			startScale = view.getScale();
			startX = view.getImageX();
			startY = view.getImageY();
		}
		time += elapsed;
		float ratio = Math.min(time / DURATION, 1f);
		float scale = startScale + (startScale * zoom - startScale) * ratio;
		// The centre moves along the line from the touch point, in step with the scale.
		float factor = scale / startScale;
		float x = touchX + (startX - touchX) * factor;
		float y = touchY + (startY - touchY) * factor;
		listener.onZoom(scale, x, y);
		if (ratio >= 1f) {
			listener.onComplete();
		}
		return ratio < 1f;
	}
}
