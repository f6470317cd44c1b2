/*
 * Stacks children vertically as full-height pages and scrolls between them with a Scroller,
 * snapping on release to the next or previous page by fling speed or to the nearest page. Drag
 * moves are replayed as short Scroller animations that computeScroll applies, and each snap that
 * changes page tells pageListener which page is being left. currentScreen is public and is the
 * page the view returns to when remeasured.
 */
package com.ellavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class VerticalScrollView extends ViewGroup {
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Scroller scroller;
	private int defaultScreen = 0;

	private int touchState = 0;
	private float lastX;
	private float lastY;
	private int touchSlop;
	private VelocityTracker velocityTracker;
	public int currentScreen;
	public PageChangeListener pageListener;

	public VerticalScrollView(Context context) {
		super(context);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void snapToDestination() {
		int screenHeight = getHeight();
		// Nearest page: height 800 and scrollY 1300 give (1300 + 400) / 800 = 2.
		int destScreen = (getScrollY() + screenHeight / 2) / screenHeight;
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {

		// Clamps to a valid page, so 5 becomes 2 with three children; no children gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollY() != (whichScreen * getHeight())) {
			final int delta = whichScreen * getHeight() - getScrollY();
			// Every snap takes 400 ms whatever the distance.
			scroller.startScroll(0, getScrollY(), 0, delta, 400);
			if (pageListener != null && currentScreen != whichScreen) {
				// Called before currentScreen is updated, so the listener gets the page being
				// left.
				pageListener.onPageChanged(currentScreen);
			}
			currentScreen = whichScreen;
			postInvalidate();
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

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		// After a drag is recognized, later moves go straight to this view's onTouchEvent.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != TOUCH_STATE_REST)) {
			return true;
		}
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// A touch during a running snap is intercepted at once, so onTouchEvent can stop it.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;

			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaY = (int) Math.abs(lastY - y);

			// Only vertical travel past the touch slop starts a drag; horizontal moves stay with
			// the children.
			if (deltaY > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}

		return touchState != TOUCH_STATE_REST;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places non-GONE children top to bottom, each at its measured size.
		int childTop = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childHeight = childView.getMeasuredHeight();
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(0, childTop, childWidth, childTop
						+ childHeight);
				childTop += childHeight;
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
		final int height = MeasureSpec.getSize(heightMeasureSpec);

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the current page in view after a remeasure, so page 2 at 800 px tall scrolls to
		// 1600.
		scrollTo(0, currentScreen * height);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();

		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaY = (int) (lastY - y);
			lastY = y;
			// Each move starts a 10 ms Scroller animation of 1.5 times the finger travel from the
			// current scroll, so the finger moving up 20 px scrolls 30 px down; computeScroll
			// applies it.
			scroller.startScroll(0, getScrollY(), 0, (int) (deltaY * 1.5), 10);
			postInvalidate();
			break;

		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;

			velocityTracker.computeCurrentVelocity(1000);
			int velocityY = (int) velocityTracker.getYVelocity();

			// Positive velocity means the finger moved down, so over 400 px/s goes to the previous
			// page and under −400 to the next; slower releases snap to the nearest page.
			if (velocityY > 400 && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityY < -400 && currentScreen < getChildCount() - 1) {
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
			System.err.println("ACTION_CANCEL");
			// A cancelled gesture snaps to the nearest page so the view does not rest between
			// pages.
			snapToDestination();
			touchState = TOUCH_STATE_REST;
			break;
		}

		return true;
	}

	/**
	 * Jumps without animation and without calling pageListener.
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		currentScreen = whichScreen;
		scrollTo(0, whichScreen * getHeight());
	}

}
