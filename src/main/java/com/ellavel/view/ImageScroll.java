/*
 * A LinearLayout that animates its horizontal scroll position with a decelerating Scroller.
 * smoothScrollBy starts the Scroller and requests a redraw. Each draw pass calls computeScroll,
 * which moves the content to the Scroller's current x and asks for another redraw until the scroll
 * ends. A global layout listener is registered at construction, and the list scroll callbacks are
 * empty.
 */
package com.ellavel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 图片滚动控件
 */
@SuppressLint("NewApi")
public class ImageScroll extends LinearLayout implements AbsListView.OnScrollListener{

	ImageView imageView;
	Scroller scroller;
	int scrollOffset;
	
	public ImageScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ImageScrollLayoutListener(this));
	}
	
	/**
	 * Scrolls horizontally from startX by dx pixels over 600 ms; startX is also kept in
	 * scrollOffset.
	 */
	public void smoothScrollBy(int startX,final int dx){
		scrollOffset = startX;
		scroller.startScroll(startX, 0, dx, 0, 600);
		postInvalidate();
	}
	
	/**
	 * 滚动实现
	 */
	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the 600 ms run has finished, which ends the
		// redraw loop.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
		super.computeScroll();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
}
