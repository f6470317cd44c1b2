/*
 * Lays children side by side as full-width pages that the user drags horizontally, snapping on
 * release to a neighbor by fling speed or to the nearest page. Drags also move a separate
 * ImageScroll strip at a third of the speed, and each snap scrolls the strip to a matching offset.
 * The strip and its image are found through the host Activity, so the view must sit in an Activity
 * that holds them.
 */
package com.ellavel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.utils.PerfHelper;

public class SubscriptionView extends ViewGroup {
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Scroller scroller;
	private int defaultScreen = 0;
	private int currentScreen;
	private float lastX;
	private float downY;
	private int touchState = 0;
	private int touchSlop;
	private VelocityTracker velocityTracker;
	public ImageView stripImage;
	ImageScroll strip;

	public SubscriptionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubscriptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void snapToDestination() {
		int screenWidth = getWidth();
		// Rounds to the nearest page: with 480 px width and scrollX 700, (700 + 240) / 480 = 1.
		int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps to a valid page; with no children the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();
			// Duration is 2 ms per pixel, so a full 480 px page takes 960 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			currentScreen = whichScreen;
			// The strip target is step × page, with step = (strip image width − screen width) /
			// page count; 960, 480 and 3 pages give 160, so page 2 aims at 320.
			int step = stripImage.getWidth()
					- PerfHelper.getIntData(PerfHelper.P_PHONE_W);
			step /= getChildCount();
			strip.smoothScrollBy(
					strip.getScrollX(),
					step * currentScreen - strip.getScrollX());
			invalidate();
		}
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurScreen() {
		return currentScreen;
	}

	/**
	 * Resolves the strip views from the Activity after inflation; a non-Activity context throws
	 * ClassCastException.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		stripImage = (ImageView) ((Activity) getContext())
				.findViewById(R.id.subscription2_scroll);
		strip = (ImageScroll) ((Activity) getContext())
				.findViewById(R.id.subs_scroll);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != TOUCH_STATE_REST)) {
			return true;
		}
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			downY = y;
			// A touch while a snap is still animating is intercepted at once.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaX = (int) Math.abs(lastX - x);
			// Only horizontal travel beyond the system touch slop starts a drag; vertical motion
			// alone never intercepts.
			if (deltaX > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}
		return touchState != TOUCH_STATE_REST;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places each non-GONE child one measured width to the right of the last, so with equal
		// widths page i starts at x = i × width.
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/**
	 * According to the position of current layout scroll to the destination
	 * page.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Pages are sized from the parent's exact size, so both specs must be EXACTLY or an
		// IllegalStateException is thrown.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Realigns the scroll to the current page, which keeps it aligned after a size change.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A null tracker marks the start of a gesture; the strip views are resolved again before
		// tracking.
		if (null == velocityTracker) {
			stripImage = (ImageView) ((Activity) getContext())
					.findViewById(R.id.subscription2_scroll);
			strip = (ImageScroll) ((Activity) getContext())
					.findViewById(R.id.subs_scroll);
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaX = (int) (lastX - x);
			lastX = x;
			// The strip moves a third as far as the pages, and integer division drops moves under
			// 3 px.
			strip.scrollBy(deltaX / 3, 0);
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A fling over 600 px/s moves one page, rightward to the previous and leftward to the
			// next; slower releases snap to the nearest page.
			if (velocityX > 600 && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -600 && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			break;
		}
		return true;
	}

	/**
	 * Jumps without animation and without moving the strip.
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		currentScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}

}
