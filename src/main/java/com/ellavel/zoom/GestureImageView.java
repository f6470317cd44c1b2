package com.ellavel.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.baseview.ImageDetailViewPager;

/**
 * Picture of the gallery pager that can be pinched, dragged, flung and double-tapped. It keeps the
 * image's scale and centre position, draws the drawable with them, and hands touches to a
 * ZoomTouchListener made once both the view size and the image size are known.
 */
public class GestureImageView extends ImageView {

	private final Matrix matrix = new Matrix();

	// 缩放大小
	private float scale = 1.0f;

	// 图片中心在view中的位置
	private float x = 0;
	private float y = 0;

	private ZoomTouchListener touchListener;
	private View.OnClickListener clickListener;
	private ImageDetailViewPager viewPager;
	private AnimationLoop animationLoop;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** The image moves inside the view, so the view takes all the room it is offered. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setupImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		setupImage();
	}

	/**
	 * Fits a new image or view size: a landscape image fills the width, a portrait one the height,
	 * centred, and a new ZoomTouchListener takes the touches. Without both sizes there is no zooming.
	 */
	private void setupImage() {
		stopAnimation();
		touchListener = null;
		setOnTouchListener(null);
		int width = getWidth();
		int height = getHeight();
		int imageWidth = getImageWidth();
		int imageHeight = getImageHeight();
		if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0) {
			return;
		}
		float widthScale = (float) width / imageWidth;
		float heightScale = (float) height / imageHeight;
		scale = isLandscape() ? widthScale : heightScale;
		x = width / 2f;
		y = height / 2f;
		touchListener = new ZoomTouchListener(this, width, height, viewPager);
		touchListener.setWidthScale(widthScale);
		touchListener.setHeightScale(heightScale);
		touchListener.setFitWidth(width);
		touchListener.setFitHeight(height);
		// Pinch limits are a quarter of and five times the fitted size.
		touchListener.setMinScale(scale / 4f);
		touchListener.setMaxScale(scale * 5f);
		touchListener.setClickListener(clickListener);
		setOnTouchListener(touchListener);
		redraw();
	}

	/** The touch listener swallows every touch, so clicks reach l through it. */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
		if (touchListener != null) {
			touchListener.setClickListener(l);
		}
	}

	/** Lets the pager know a zoomed image still has room to move that way, so it doesn't page. */
	@Override
	public boolean canScrollHorizontally(int direction) {
		float half = getScaledWidth() / 2f;
		if (direction > 0) {
			return x + half > getWidth();
		}
		return x - half < 0;
	}

	public void runAnimation(ImageAnimator animator) {
		stopAnimation();
		animationLoop = new AnimationLoop(this, animator);
		ViewCompat.postOnAnimation(this, animationLoop);
	}

	public void stopAnimation() {
		if (animationLoop != null) {
			removeCallbacks(animationLoop);
			animationLoop = null;
		}
	}

	/** Draws the drawable scaled about its centre, with the centre at the image position. */
	public void redraw() {
		matrix.reset();
		matrix.postTranslate(-getImageWidth() / 2f, -getImageHeight() / 2f);
		matrix.postScale(scale, scale);
		matrix.postTranslate(x, y);
		setImageMatrix(matrix);
		invalidate();
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getScale() {
		return scale;
	}

	public float getImageX() {
		return x;
	}

	public float getImageY() {
		return y;
	}

	public int getImageWidth() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicWidth();
	}

	public int getImageHeight() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicHeight();
	}

	public int getScaledWidth() {
		return Math.round(getImageWidth() * scale);
	}

	public int getScaledHeight() {
		return Math.round(getImageHeight() * scale);
	}

	public float getCenterX() {
		return getWidth() / 2f;
	}

	public float getCenterY() {
		return getHeight() / 2f;
	}

	/** A square image counts as landscape. */
	public boolean isLandscape() {
		return getImageWidth() >= getImageHeight();
	}

	public int getDeviceOrientation() {
		return getResources().getConfiguration().orientation;
	}

	/** No one listens to this view's image state. */
	public ImageStateListener getGestureImageViewListener() {
		return null;
	}

	public void setViewPager(ImageDetailViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/** The pager reports each page it settles on to callback. */
	public void setOnPageChangeCallback(PicIndexListener callback) {
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(new PageIndexForwarder(callback));
		}
	}
}
