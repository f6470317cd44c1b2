/*
 * Stand-in for SlidingMenu (com.slidingmenu.lib), a library that no repository serves. It really
 * holds the content view above a left menu and a right (secondary) menu and opens and closes the
 * menus, at once rather than by sliding: there is no swipe to open a menu and no fade.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The content lies on top. Opening a menu makes it visible and moves the content aside, so that
 * the behind offset of the content stays in view with the shadow at its edge; a tap on that strip
 * closes the menu.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/**
	 * Told when showContent closes an open menu.
	 */
	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	private final FrameLayout contentFrame;
	/** 0 shows the left menu only; LEFT_RIGHT also allows the secondary menu. */
	private int mode;
	/** 0 content, 1 left menu, 2 secondary menu. */
	private int shown;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private Drawable secondaryShadowDrawable;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		menuFrame.setVisibility(INVISIBLE);
		secondaryFrame.setVisibility(INVISIBLE);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts view in the content place, replacing what was there.
	 */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		contentFrame.removeAllViews();
		contentFrame.addView(view, params);
	}

	/**
	 * Inflates the layout as the left menu, replacing the one before.
	 */
	public void setMenu(int layoutId) {
		menuFrame.removeAllViews();
		menuFrame.addView(LayoutInflater.from(getContext()).inflate(layoutId, null),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates the layout as the right menu, replacing the one before.
	 */
	public void setSecondaryMenu(int layoutId) {
		secondaryFrame.removeAllViews();
		secondaryFrame.addView(LayoutInflater.from(getContext()).inflate(layoutId, null),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Menus open only through showMenu, showSecondaryMenu and the activity's toggle here, never by
	 * a swipe, so the touch mode has nothing to govern.
	 */
	public void setTouchModeAbove(int touchMode) {
	}

	/**
	 * Menus open and close at once, so the fade that dims a half-open menu never shows.
	 */
	public void setFadeDegree(float degree) {
	}

	public void setShadowWidthRes(int dimenId) {
		shadowWidth = getResources().getDimensionPixelSize(dimenId);
		invalidate();
	}

	public void setShadowDrawable(int drawableId) {
		shadowDrawable = getResources().getDrawable(drawableId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int drawableId) {
		secondaryShadowDrawable = getResources().getDrawable(drawableId);
		invalidate();
	}

	/**
	 * The width of content left in view when the left menu is open.
	 */
	public void setBehindOffsetRes(int dimenId) {
		((LayoutParams) menuFrame.getLayoutParams()).rightMargin =
				getResources().getDimensionPixelSize(dimenId);
		requestLayout();
	}

	/**
	 * The width of content left in view when the right menu is open.
	 */
	public void setSecondaryBehindOffsetRes(int dimenId) {
		((LayoutParams) secondaryFrame.getLayoutParams()).leftMargin =
				getResources().getDimensionPixelSize(dimenId);
		requestLayout();
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	/**
	 * Closes an open menu and then tells the closed listener; with no menu open it does nothing.
	 * Nothing is animated, whatever animate says.
	 */
	public void showContent(boolean animate) {
		if (shown == 0) {
			return;
		}
		show(0);
		if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	public void showMenu(boolean animate) {
		show(1);
	}

	/**
	 * Opens the right menu; outside LEFT_RIGHT mode there is none to open.
	 */
	public void showSecondaryMenu(boolean animate) {
		if (mode == LEFT_RIGHT) {
			show(2);
		}
	}

	/**
	 * True while either menu is open.
	 */
	public boolean isMenuShowing() {
		return shown != 0;
	}

	private void show(int which) {
		shown = which;
		menuFrame.setVisibility(which == 1 ? VISIBLE : INVISIBLE);
		secondaryFrame.setVisibility(which == 2 ? VISIBLE : INVISIBLE);
		placeContent();
		invalidate();
	}

	/**
	 * Moves the content beside the open menu. Runs again after each layout, since a menu opened
	 * before the first layout has no width yet.
	 */
	private void placeContent() {
		if (shown == 1) {
			contentFrame.setTranslationX(menuFrame.getWidth());
		} else if (shown == 2) {
			contentFrame.setTranslationX(-secondaryFrame.getWidth());
		} else {
			contentFrame.setTranslationX(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		placeContent();
	}

	/**
	 * Draws the shadow on the content edge that faces the open menu.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int edge = (int) (contentFrame.getLeft() + contentFrame.getTranslationX());
		if (shown == 1 && shadowDrawable != null) {
			shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadowDrawable.draw(canvas);
		} else if (shown == 2 && secondaryShadowDrawable != null) {
			edge += contentFrame.getWidth();
			secondaryShadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			secondaryShadowDrawable.draw(canvas);
		}
	}

	/**
	 * While a menu is open, a touch that goes down on the strip of content in view is taken from
	 * the content.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && onContentStrip(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Receives the touches taken above; lifting the finger on the strip closes the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onContentStrip(ev)) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				showContent(true);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private boolean onContentStrip(MotionEvent ev) {
		float x = ev.getX() - contentFrame.getTranslationX();
		return shown != 0 && x >= contentFrame.getLeft() && x < contentFrame.getRight();
	}
}
