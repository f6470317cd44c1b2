/*
 * Pans its content horizontally back and forth repeatedly with a Scroller. Each pass is started by
 * a Handler message, and the parity of the count decides whether it goes forward or back.
 * computeScroll applies the scroller's position and, once a pass ends, posts the next message, so
 * passes chain without pause. Observers are notified once, when the first forward pass has ended.
 * The list-scroll callbacks do nothing.
 */
package com.slidingmenu.lib.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.slidingmenu.lib.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

public class AutoImageScroll extends LinearLayout implements AbsListView.OnScrollListener {

	public static final int SCROLL_DURATION = 8000;
	/**
	 * 监听的集合
	 */
	List observers = new ArrayList();
	int offset;
	/**
	 * Starts at 1, so the first message makes it 2, an even count that scrolls forward from 0 by
	 * offset; odd counts scroll back.
	 */
	int count = 1;
	boolean isfirst;
	boolean started = true;
	int currX;
	/**
	 * 自动滚动handler
	 */
	Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			count++;
			isfirst = true;
			// Count 3 is the second message, sent when the first forward pass ends.
			if (count == 3) {
				for (int i = 0; i < observers.size(); i++) {
					onScrollListener observer = (onScrollListener) observers
							.get(i);
					observer.onFirstScrollComListener();
				}

			}
			if (count % 2 == 0) {
				scroll(0, offset);
			} else {
				scroll(offset, -offset);
			}

		}
	};
	Context ctx;
	Scroller mScroller;
	/**
	 * 滚动的宽和高
	 */
	int width, height;

	public AutoImageScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.heightPixels * 1697 / 1136;
		height = dm.heightPixels;
		timerHandler.sendEmptyMessageDelayed(1, 100);
		// offset is how far the computed content width, derived from the screen height, differs
		// from the screen width; each pass travels this distance over SCROLL_DURATION ms.
		offset = Math.abs(width - dm.widthPixels);

	}

	public void addScrollListener(onScrollListener observer) {
		if (observers != null) {
			observers.add(observer);
		}
	}

	int startx = 0;

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			currX = mScroller.getCurrX();
			scrollTo(currX, 0);
			postInvalidate();
		} else if (isfirst) {
			// isfirst stays false until the first delayed message runs, so scrolls that finish
			// before then post nothing.
			timerHandler.sendEmptyMessage(1);
		}

		super.computeScroll();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ImageView imageView = (ImageView) findViewById(R.id.imageview);
		imageView.setLayoutParams(new LayoutParams(width, PerfHelper
				.getIntData(PerfHelper.P_PHONE_H)));
		scrollTo(-offset, 0);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void scroll(int startx, int length) {
		mScroller.startScroll(startx, 0, length, 0, SCROLL_DURATION);
		postInvalidate();
	}

	public interface onScrollListener {

		public void onFirstScrollComListener();
	}
}
