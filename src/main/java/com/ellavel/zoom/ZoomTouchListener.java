/*
 * Turns touches on a GestureImageView into pans, pinch zooms, flings and double-tap zooms. onTouch
 * passes each event to a double-tap detector, then to a fling detector, then to its own drag or
 * pinch code, and the final ACTION_UP calls fitToView to recentre and clamp. All paths share the
 * scale and the image centre in imagePosition. After a scale change, updateBounds must refresh the
 * overflow flags and centre bounds before drag or clampPosition use them. The fit sizes and fit
 * scales keep their defaults of zero and one until their setters are called. Reaching a horizontal
 * edge re-enables the pager's swipe in that direction, and a pinch disables both.
 */
package com.ellavel.zoom;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ellavel.baseview.ImageDetailViewPager;

public class ZoomTouchListener implements View.OnTouchListener {


	final PointF currentPoint = new PointF();

	// 最后的点
	private final PointF lastPoint = new PointF();

	// 按下的点
	private final PointF downPoint = new PointF();

	// 图片平移变量
	private final PointF imagePosition = new PointF();

	// 中间点
	private final PointF midPoint = new PointF();

	// 双指按下时，记录的图片的一些变量
	private final ImageMatrixState pinchMatrix = new ImageMatrixState();

	// 每次双指交互的图片的一些变量
	private final ImageMatrixState scaleState = new ImageMatrixState();

	// 拖动布尔值
	private boolean dragStarted = false;

	// 是否在动画
	boolean animating = false;

	// 双指开始缩放大小
	private float gestureStartScale = 1.0f;

	// 当前缩放大小
	private float scale = 1.0f;

	// 最小的X
	private float minX = 0;

	// 最小的Y
	private float minY = 0;

	// 最大的X
	private float maxX = 0;

	// 最大的Y
	private float maxY = 0;

	// 最大缩放值
	float maxScale = 5f;

	// 最小缩放值
	float minScale = 1 / 4f;

	// 匹配宽度的缩放大小
	private float widthScale = 1.0f;

	// 匹配高度的缩放大小
	private float heightScale = 1.0f;

	// 匹配屏幕的宽度
	private int fitWidth = 0;

	// 匹配屏幕的高度
	private int fitHeight = 0;

	// 屏幕中间的X
	private float centerX = 0;

	// 屏幕中间的Y
	private float centerY = 0;

	// 初始的缩放值
	private float initialScale = 0f;

	// 宽度或高度是否大于view
	private boolean overflowX = false;
	/**
	 * Set by updateBounds when the scaled image is wider or taller than the view; drag only moves
	 * an overflowing axis, and fitToView recentres the others.
	 */
	private boolean overflowY = false;

	/** True if multi-touch gesture in progress. */
	private boolean multiTouch = false;

	/**
	 * Captured once in the constructor, so later changes to the view's image size are not seen
	 * here.
	 */
	private int viewWidth;
	private int viewHeight;
	private int imageWidth;
	private int imageHeight;

	private GestureImageView imageView;
	private GestureDetector flingDetector;
	private GestureDetector doubleTapDetector;

	private FlingTracker flingTracker;
	private FlingAnimator flingAnimator;
	private ZoomAnimator zoomAnimator;
	private BounceAnimator bounceAnimator;

	private ImageStateListener imageListener;
	View.OnClickListener clickListener;

	/**
	 * Finger distance at the start of the current pinch; zero means no pinch is under way, and
	 * fitToView resets it on lift.
	 */
	private float pinchStartDistance;

	ImageDetailViewPager viewPager;

	public ZoomTouchListener(final GestureImageView imageView,
			int viewWidth, int viewHeight, ImageDetailViewPager pager) {
		super();
		// 手势的view,得到传入的view
		this.imageView = imageView;
		this.viewPager = pager;
		// 屏幕宽和高
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		this.centerX = (viewWidth / 2.0f);
		this.centerY = (viewHeight / 2.0f);

		// 得到图片的宽和高
		this.imageWidth = imageView.getImageWidth();
		this.imageHeight = imageView.getImageHeight();

		this.initialScale = imageView.getScale();
		// 当前缩放大小等于初始大小
		this.scale = this.initialScale;
		// 双指手势缩放大小等于初始大小,因为开始以这个值为基础
		this.gestureStartScale = this.initialScale;
		// updateBounds only rewrites the bounds of an overflowing axis, so until an axis overflows
		// its centre may sit anywhere from 0 to the view size.
		this.maxX = viewWidth;
		this.maxY = viewHeight;

		this.minX = 0;
		this.minY = 0;
		// 图片的平移量
		this.imagePosition.x = imageView.getImageX();
		this.imagePosition.y = imageView.getImageY();

		flingTracker = new FlingTracker();
		// 滑动动画
		flingAnimator = new FlingAnimator();
		// 缩放动画
		zoomAnimator = new ZoomAnimator();
		// 边缘动画
		bounceAnimator = new BounceAnimator();
		flingAnimator.setListener(new FlingUpdateListener(this));
		zoomAnimator.setZoom(2.0f);
		zoomAnimator.setZoomAnimationListener(new ZoomAnimatorListener(this));
		bounceAnimator.setListener(new EdgeAnimatorListener(this, imageView));
		// 双击监听处理
		doubleTapDetector = new GestureDetector(imageView.getContext(),
				new DoubleTapListener(this, imageView));
		flingDetector = new GestureDetector(imageView.getContext(),
				flingTracker);
		imageListener = imageView.getGestureImageViewListener();
		updateBounds();
	}

	/**
	 * Handle touch interfaces
	 * */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// animating is set by handleDoubleTap and is not cleared in this class; while it is set,
		// every event is swallowed.
		if (this.animating) {
			// 防止在动画的时候滑动图片
			return true;
		}
		// A double-tap event ends handling here, so the fling, drag, pinch and fitToView code
		// never see it.
		if (this.doubleTapDetector.onTouchEvent(event)) {
			return true;
		}

		// Flings count only with one pointer, and the event still falls through, so a fling's
		// ACTION_UP also runs fitToView.
		if (event.getPointerCount() == 1 && flingDetector.onTouchEvent(event)) {
			this.startFling();
		}

		// getAction is compared unmasked, so extra pointers going down or up match no branch; only
		// the last finger lifting reaches fitToView.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// all fingers are up
			this.fitToView();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// first finger down
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			this.cancelAnimation();
			this.lastPoint.x = event.getX();
			this.lastPoint.y = event.getY();
			if (imageListener != null) {
				this.imageListener.onTouch(lastPoint.x, lastPoint.y);
			}
			dragStarted = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Pinching turns off paging in both directions, and multiTouch blocks one-finger
			// dragging until fitToView clears it on lift.
			if (event.getPointerCount() > 1) {
				if (viewPager != null) {
					viewPager.setSwipeLeftEnabled(false);
					viewPager.setSwipeRightEnabled(false);
				}
				multiTouch = true;
				if (this.pinchStartDistance > 0) {
					// this is not the first time we've moved since adding
					// fingers
					// setup the scaleState object
					scaleState.set(event);
					scaleState.calculateLength();
					float currDistance = scaleState.length;
					if (this.pinchStartDistance != currDistance) {
						// the fingers have moved since last cycle
						float currentScale = currDistance / pinchStartDistance * gestureStartScale;
						// currentScale is the current distance divided by the start distance,
						// times gestureStartScale, e.g. 300 / 200 * 1 = 1.5. Values above maxScale
						// are skipped rather than clamped; values below minScale are clamped in
						// applyScaleAndPosition.
						if (currentScale <= maxScale) {
							// pinchMatrix holds the midpoint-to-centre vector at unit scale.
							// Stretching it by 1.5 puts the new centre 1.5 times as far from the
							// midpoint, and dividing back keeps it at unit scale for the next
							// move.
							pinchMatrix.length *= currentScale;
							pinchMatrix.calculateEndPoint();
							// reverse the scale so we can apply it to the actual
							// matrix later
							pinchMatrix.length /= currentScale;
							this.applyScaleAndPosition(currentScale,
									pinchMatrix.end.x, pinchMatrix.end.y);
						}
					}
				} else {
					// gesture just started from adding a new finger
					pinchStartDistance = MotionMath.distance(event);
					// The midpoint and centre are recorded once per pinch, so moving both fingers
					// together changes the scale but does not pan.
					MotionMath.midpoint(event, midPoint);
					pinchMatrix.setStart(midPoint);
					pinchMatrix.setEnd(imagePosition);
					pinchMatrix.calculateLength();
					pinchMatrix.calculateAngle();
					pinchMatrix.length /= gestureStartScale;
				}
			} else if (!dragStarted) {
				// Reached only by a move that comes before any handled ACTION_DOWN, since nothing
				// here sets dragStarted back to false. It seeds lastPoint and imagePosition from
				// the view so the first delta starts from a fresh point.
				dragStarted = true;
				lastPoint.x = event.getX();
				lastPoint.y = event.getY();
				this.imagePosition.x = imageView.getImageX();
				this.imagePosition.y = imageView.getImageY();
			} else if (!multiTouch) {
				if (drag(event.getX(), event.getY())) {
					imageView.redraw();
				} else {
					// When drag moves nothing, more than 9 px of horizontal travel since
					// ACTION_DOWN re-enables paging in that direction: a finger moved left
					// (downPoint.x - x > 9) enables a left swipe.
					if (downPoint.x - event.getX() > 9 && viewPager != null) {
						viewPager.setSwipeLeftEnabled(true);
					} else if (downPoint.x - event.getX() < -9 && viewPager != null) {
						viewPager.setSwipeRightEnabled(true);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Picks a zoom factor and a focal point from the image's shape, the device orientation and how
	 * the scaled size compares with fitWidth or fitHeight. When image and device orientation match
	 * and the scaled size equals the fit size exactly, the factor is scale * 4 at the tap, e.g.
	 * scale 0.5 gives 2. Otherwise it is the fit scale over the current scale, e.g. widthScale 0.5
	 * at scale 2 gives 0.25. A size below the fit size keeps the tap coordinate on one axis and
	 * centres the other.
	 */
	void handleDoubleTap(MotionEvent event) {
		this.animating = true;
		float zoom = 0;

		this.zoomAnimator.reset();
		if (this.imageView.isLandscape()) {
			// case 1: landscape image
			if (this.imageView.getDeviceOrientation() == Configuration.ORIENTATION_PORTRAIT) {
				if (this.imageView.getScaledHeight() < this.fitHeight) {
					zoom = this.heightScale / this.scale;
					this.zoomAnimator.setTouchX(event.getX());
					this.zoomAnimator.setTouchY(imageView.getCenterY());
				} else {
					zoom = this.widthScale / this.scale;
					this.zoomAnimator.setTouchX(imageView.getCenterX());
					this.zoomAnimator.setTouchY(imageView.getCenterY());
				}
			} else {
				// landscape
				int width = this.imageView.getScaledWidth();
				if (width == fitWidth) {
					zoom = this.scale * 4f;
					this.zoomAnimator.setTouchX(event.getX());
					this.zoomAnimator.setTouchY(event.getY());
				} else if (width < fitWidth) {
					zoom = this.widthScale / this.scale;
					this.zoomAnimator.setTouchX(imageView.getCenterX());
					this.zoomAnimator.setTouchY(event.getY());
				} else {
					zoom = this.widthScale / this.scale;
					this.zoomAnimator.setTouchX(imageView.getCenterX());
					this.zoomAnimator.setTouchY(imageView.getCenterY());
				}
			}

		} else {
			// case 2: portrait image
			if (this.imageView.getDeviceOrientation() == Configuration.ORIENTATION_PORTRAIT) {
				// portrait
				int height = this.imageView.getScaledHeight();
				if (height == fitHeight) {
					zoom = this.scale * 4f;
					this.zoomAnimator.setTouchX(event.getX());
					this.zoomAnimator.setTouchY(event.getY());
				} else if (height < fitHeight) {
					zoom = this.heightScale / this.scale;
					this.zoomAnimator.setTouchX(event.getX());
					this.zoomAnimator.setTouchY(imageView.getCenterY());
				} else {
					zoom = this.heightScale / this.scale;
					this.zoomAnimator.setTouchX(imageView.getCenterX());
					this.zoomAnimator.setTouchY(imageView.getCenterY());
				}
			} else {
				// landscape
				if (this.imageView.getScaledWidth() < this.fitWidth) {
					zoom = this.widthScale / this.scale;
					this.zoomAnimator.setTouchX(imageView.getCenterX());
					this.zoomAnimator.setTouchY(event.getY());
				} else {
					zoom = this.heightScale / this.scale;
					this.zoomAnimator.setTouchX(imageView.getCenterX());
					this.zoomAnimator.setTouchY(imageView.getCenterY());
				}
			}
		}
		this.zoomAnimator.setZoom(zoom);
		this.imageView.runAnimation(this.zoomAnimator);
	}

	private void startFling() {
		this.flingAnimator.setVelocityX(flingTracker.getVelocityX());
		this.flingAnimator.setVelocityY(flingTracker.getVelocityY());
		this.imageView.runAnimation(this.flingAnimator);
		return;
	}

	private void cancelAnimation() {
		this.imageView.stopAnimation();
		return;
	}

	protected void fitToView() {
		multiTouch = false;
		this.pinchStartDistance = 0;
		// Without this, the next pinch would multiply from the previous pinch's starting scale and
		// undo its result.
		this.gestureStartScale = this.scale;
		if (!overflowX)
			this.imagePosition.x = centerX;

		if (!overflowY)
			this.imagePosition.y = centerY;

		this.clampPosition();

		// An image that fits on both axes snaps to widthScale if it is landscape, else to
		// heightScale; e.g. pinched to 0.3 with heightScale 0.6, it returns to 0.6.
		if (!overflowX && !overflowY) {
			if (this.imageView.isLandscape()) {
				this.scale = this.widthScale;
				this.gestureStartScale = this.widthScale;
			} else {
				this.scale = this.heightScale;
				this.gestureStartScale = this.heightScale;
			}
		}

		this.imageView.setScale(scale);
		this.imageView.setPosition(this.imagePosition.x,
				this.imagePosition.y);
		if (this.imageListener != null) {
			this.imageListener.onScale(this.scale);
			this.imageListener.onPosition(this.imagePosition.x,
					this.imagePosition.y);
		}
		this.imageView.redraw();
		return;
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
		return;
	}

	/**
	 * Clamps the scale into minScale..maxScale and takes the new centre only when no clamp
	 * applied, so a pinch past a limit keeps the last centre. updateBounds runs first so that
	 * later clamping uses the bounds of the new size; the position itself is not clamped here.
	 */
	protected void applyScaleAndPosition(float currentScale, float x, float y) {
		this.scale = currentScale;
		if (this.scale > this.maxScale) {
			this.scale = this.maxScale;
		} else if (this.scale < this.minScale) {
			this.scale = this.minScale;
		} else {
			this.imagePosition.x = x;
			this.imagePosition.y = y;
		}
		this.updateBounds();
		this.imageView.setScale(this.scale);
		this.imageView.setPosition(this.imagePosition.x,
				this.imagePosition.y);
		if (this.imageListener != null) {
			this.imageListener.onScale(this.scale);
			this.imageListener.onPosition(this.imagePosition.x,
					this.imagePosition.y);
		}
		this.imageView.redraw();
		return;
	}

	protected void setFitWidth(int fitWidth) {
		this.fitWidth = fitWidth;
		return;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		return;
	}

	/**
	 * Using the new x and y coordinates of the touch event, determine the delta
	 * and use it to modify the current image position. Make sure the image can
	 * not be dragged outside the boundaries of the parent view.
	 * 
	 * @param x
	 *            the new x coordinate
	 * @param y
	 *            the new y coordinate
	 * @return true if image was moved
	 */
	protected boolean drag(float x, float y) {
		currentPoint.x = x;
		currentPoint.y = y;
		float deltaX = currentPoint.x - lastPoint.x;
		float deltaY = currentPoint.y - lastPoint.y;
		if (deltaX != 0 || deltaY != 0) {
			if (overflowX)
				this.imagePosition.x += deltaX;

			if (overflowY)
				this.imagePosition.y += deltaY;

			this.clampPosition();
			lastPoint.x = currentPoint.x;
			lastPoint.y = currentPoint.y;
			// lastPoint has already advanced, yet an image that fits on both axes reports no move,
			// so onTouch can run its swipe check.
			if (!overflowX && !overflowY)
				return false;

			this.imageView.setPosition(this.imagePosition.x,
					this.imagePosition.y);
			if (this.imageListener != null) {
				this.imageListener.onPosition(this.imagePosition.x,
						this.imagePosition.y);
			}
			return true;
		}

		return false;
	}

	/**
	 * Reset the matrix.
	 */
	public void resetToInitial() {
		this.scale = this.initialScale;
		this.imagePosition.x = centerX;
		this.imagePosition.y = centerY;
		this.updateBounds();
		this.imageView.setScale(this.scale);
		this.imageView.setPosition(this.imagePosition.x,
				this.imagePosition.y);
		this.imageView.redraw();
		return;
	}

	public void setMinScale(float minScale) {
		this.minScale = minScale;
		return;
	}

	protected void setFitHeight(int fitHeight) {
		this.fitHeight = fitHeight;
		return;
	}

	/**
	 * A centre below minX means the image's right edge has reached the view's right edge, so left
	 * swipes are given to the pager; a centre above maxX gives right swipes. The vertical clamp
	 * leaves the pager alone.
	 */
	protected void clampPosition() {
		if (this.imagePosition.x < this.minX) {
			this.imagePosition.x = this.minX;
			if (viewPager != null) {
				viewPager.setSwipeLeftEnabled(true);
			}
		} else if (this.imagePosition.x > this.maxX) {
			this.imagePosition.x = this.maxX;
			if (viewPager != null) {
				viewPager.setSwipeRightEnabled(true);
			}
		}
		if (this.imagePosition.y < this.minY)
			this.imagePosition.y = this.minY;
		else if (this.imagePosition.y > this.maxY)
			this.imagePosition.y = this.maxY;
		return;
	}

	protected void setWidthScale(float widthScale) {
		this.widthScale = widthScale;
		return;
	}

	/**
	 * E.g. a 1000 px wide image at scale 1.5 is 1500 px wide. In a 1080 px view it overflows by
	 * 420, so with centerX 540 the centre may range from 330 to 750, keeping both image edges at
	 * or beyond the view's edges. An axis that fits keeps its previous bounds.
	 */
	protected void updateBounds() {
		int width = Math.round(imageWidth * this.scale);
		int height = Math.round(imageHeight * this.scale);

		overflowX = width > this.viewWidth;
		overflowY = height > this.viewHeight;
		if (overflowX) {
			float halfExcessX = (width - this.viewWidth) / 2f;
			minX = centerX - halfExcessX;
			maxX = centerX + halfExcessX;
		}
		if (overflowY) {
			float halfExcessY = (height - this.viewHeight) / 2f;
			minY = centerY - halfExcessY;
			maxY = centerY + halfExcessY;
		}

		return;
	}

	protected void setHeightScale(float heightScale) {
		this.heightScale = heightScale;
		return;
	}
}
