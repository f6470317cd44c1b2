package com.slidingmenu.lib.extend;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.slidingmenu.lib.R;

/**
 * The stage of the main screen. Its layout children form panel A, the splash picture panning
 * behind the app's name, which lies over the screen when it opens. When the picture's first pass
 * is done, or the reader taps it or flings it left, panel A slides out to the left; the first time
 * it does, startHandler is messaged to open the first tab. A right fling that goes down within
 * MAXPANELA of the left edge slides it back in.
 */
public class SlidingStageLandscape extends SlidingStage implements AutoImageScroll.onScrollListener {

	/** Width in px of the strip at the left edge where a right fling brings panel A back. */
	public static int MAXPANELA;
	/** Messaged once panel A has slid out after the splash; the main screen sets it. */
	public static Handler startHandler;
	static final int SLIDE_DURATION = 500;

	private final int touchSlop;
	private float downX, downY;

	public SlidingStageLandscape(Context context, AttributeSet attrs) {
		super(context, attrs);
		MAXPANELA = getResources().getDisplayMetrics().widthPixels / 6;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		_slidingA.setClickable(true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			removeViewAt(0);
			_slidingA.addView(child);
		}
		addView(_slidingA, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		welcome();
	}

	/**
	 * Opens on panel A and waits for the first pass of its picture.
	 */
	@Override
	public void welcome() {
		isOpen = true;
		((AutoImageScroll) getAutoImageView().getParent()).addScrollListener(this);
	}

	public void onFirstScrollComListener() {
		slideOut();
	}

	@Override
	public void slideOut() {
		if (!isOpen || isLocked) {
			return;
		}
		isLocked = true;
		_slidingA.animate().translationX(-getWidth()).setDuration(SLIDE_DURATION)
				.withEndAction(new Runnable() {
					public void run() {
						_slidingA.setVisibility(View.INVISIBLE);
						isOpen = false;
						isLocked = false;
						if (startHandler != null) {
							startHandler.sendEmptyMessage(0);
						}
					}
				});
	}

	@Override
	public void slideIn() {
		if (isOpen || isLocked) {
			return;
		}
		isLocked = true;
		clearFocusedView();
		_slidingA.setVisibility(View.VISIBLE);
		_slidingA.animate().translationX(0).setDuration(SLIDE_DURATION)
				.withEndAction(new Runnable() {
					public void run() {
						isOpen = true;
						isLocked = false;
					}
				});
	}

	/**
	 * Sees every touch of the main layout: a tap while panel A is open slides it out.
	 */
	public void EventLintener(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (isOpen && Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				slideOut();
			}
			break;
		}
	}

	public ImageView getAutoImageView() {
		return (ImageView) _slidingA.findViewById(R.id.imageview);
	}

	public ImageView getNameImageView() {
		return (ImageView) _slidingA.findViewById(R.id.name_image);
	}
}
