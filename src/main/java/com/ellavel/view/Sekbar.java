/*
 * SeekBar shown vertically. Measurement and size changes reach the base class with width and
 * height swapped, and onDraw rotates the canvas so the horizontal bar runs bottom to top. Touches
 * set progress from the vertical position.
 */
package com.ellavel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Sekbar extends SeekBar {

	public Sekbar(Context context) {
		super(context);
	}

	public Sekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Sekbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 将SeekBar转转90度
		canvas.rotate(-90);
		// 将旋转后的视图移动回来
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 宽高设置刚好相反
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base class measured along swapped axes; swapping the result back gives this view its
		// tall shape.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// The top edge maps to max and the bottom to 0. Example: max 100, height 200, y 50
			// gives 100 - 25 = 75. Out-of-range touches are clamped by setProgress.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			Log.i("Progress", getProgress() + "");
			// Re-applies the swapped size to the base class after each progress change. The method
			// returns true for every action, so this view keeps the whole gesture.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return true; 
	}
}
