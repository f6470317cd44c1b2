/*
 * Routes every touch on this frame layout through a gesture detector and on to a sliding stage, so
 * that fast horizontal flings slide the stage in or out. The stage is looked up by id once
 * inflation finishes, and the touch methods use it from then on. The layout must therefore be
 * inflated from XML that holds a SlidingStageLandscape with id slidingStage before it receives any
 * touch.
 */
package com.slidingmenu.lib.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.slidingmenu.lib.R;

/**
 * Main View
 */
public abstract class MainLayout extends FrameLayout {

	protected SlidingStageLandscape _slidingStage;
	protected FrameLayout _navFrame;
	protected FrameLayout _userCenter;
	protected FrameLayout _widgetCenter;
	protected FrameLayout _bgSwitcher;
	private boolean inflated = false;

	private PopupWindow popupWindow;

	protected GestureDetector _gesture;
	/**
	 * onDown records where the gesture began, so onFling can tell whether a rightward fling
	 * started left of SlidingStageLandscape.MAXPANELA.
	 */
	GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			LastdownX = (int) e.getX();
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Velocities are in pixels per second, and -150 to 150 is a dead band. A velocityX of
			// -400 slides out, while 100 does nothing.
			if (velocityX < -150) {// 表示向左滑动
				_slidingStage.slideOut();
			}

			if (velocityX > 150) {// 表示向右滑动

				// A rightward fling slides in only when its down x was below MAXPANELA. A fast
				// swipe that starts further right is ignored.
				if (LastdownX < SlidingStageLandscape.MAXPANELA) {
					_slidingStage.slideIn();

				}
			}
			return false;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return true;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	};
	int LastdownX = 0;
	/**
	 * This is declared after gestureListener, so field initialization gives it that listener
	 * before the constructor builds the detector.
	 */
	protected GestureDetector.OnGestureListener _gestureListener = gestureListener;

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs); // initView will be called from onFinishInflate
		// Subclass field initializers run only after this constructor returns, so a subclass can't
		// replace _gestureListener in time for this detector.
		_gesture = new GestureDetector(context, this._gestureListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		_gesture.onTouchEvent(ev);
		// The stage receives every raw event before the children do, whether or not the detector
		// sees a fling.
		_slidingStage.EventLintener(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return super.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public void finalize() {

		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public ImageView getslidingStageAutoImageView() {
		return _slidingStage.getAutoImageView();
	}

	public ImageView getslidingStageNameImageView() {
		return _slidingStage.getNameImageView();
	}

	public final void initView() {

		// If the view with this id is not a SlidingStageLandscape, the cast throws. If the id is
		// absent, the stage stays null.
		_slidingStage = (SlidingStageLandscape) this
				.findViewById(R.id.slidingStage);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		initView();
		if (!inflated) {
			inflated = true;
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		_gesture.onTouchEvent(ev);

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		_gesture.onTouchEvent(event);

		return super.onTouchEvent(event);
	}

	public void out() {
		_slidingStage.slideOut();
	}

}
