package com.ellavel.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.utils.PerfHelper;

import java.text.SimpleDateFormat;

/**
 * Pull-to-refresh scroll view for content filled by hand (the picture waterfall): a header that
 * refreshes when pulled down and released or tapped, an ad slot, the content column and a
 * load-more footer that loads the next page when it scrolls into view. The listener loads.
 */
public class OptionsContent extends ScrollView {
	public LoadListener listener;
	/** The ad slot above the content. */
	public ViewGroup adContainer;
	/** How far the current touch has moved, so that a drag is not taken for a tap. */
	public float scrollOffset;
	/**
	 * 0 refreshing, 1 pull to refresh, 2 release to refresh, 3 idle, 4 loading more.
	 */
	int state = 3;
	int viewHeight;
	int midOffset;
	View header;
	View footer;
	View loadingView;
	TextView timeView;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/** PerfHelper key of the last refresh time. */
	String infoKey = "OptionsContent";
	private final LinearLayout contentView;
	private final TextView labelView;
	private final View arrowView;
	private final View progressView;
	private float downY;

	public OptionsContent(Context context) {
		super(context);
		LinearLayout inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		header = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header_vertical, inner, false);
		labelView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowView = header.findViewById(R.id.pull_to_refresh_image);
		progressView = header.findViewById(R.id.pull_to_refresh_progress);
		timeView = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
		timeView.setText(PerfHelper.getStringData(infoKey));
		// Shown by OptionsLayoutListener once its height is known and it is scrolled away.
		header.setVisibility(View.INVISIBLE);
		header.setOnClickListener(new OptionsClickListener(this));
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new OptionsLayoutListener(this));
		inner.addView(header);
		adContainer = new LinearLayout(context);
		inner.addView(adContainer);
		contentView = new LinearLayout(context);
		inner.addView(contentView);
		LinearLayout loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER);
		loading.addView(new ProgressBar(context));
		TextView loadingText = new TextView(context);
		loadingText.setText(R.string.loading);
		loading.addView(loadingText);
		loadingView = loading;
		footer = loading;
		footer.setVisibility(View.GONE);
		inner.addView(footer);
		addView(inner);
		updateHeader();
	}

	public LinearLayout getContentView() {
		return contentView;
	}

	public View getScrollView() {
		return this;
	}

	public void showLoadMore() {
		footer.setVisibility(View.VISIBLE);
	}

	public void hideLoadMore() {
		footer.setVisibility(View.GONE);
	}

	void setState(int state) {
		this.state = state;
		updateHeader();
	}

	/** Called on the main thread when a load-more has ended. */
	void onLoadFinished() {
		updateHeader();
	}

	/** Shows the header's label, arrow or spinner for the current state. */
	void updateHeader() {
		if (state == 0) {
			labelView.setText(R.string.pull_to_refresh_refreshing_label);
		} else if (state == 2) {
			labelView.setText(R.string.pull_to_refresh_release_label);
		} else {
			labelView.setText(R.string.pull_to_refresh_pull_label);
		}
		arrowView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
		progressView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
	}

	void scrollContentBy(int dy) {
		smoothScrollBy(0, dy);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Content at least one screen high, so the header can always be scrolled out of view.
		contentView.setMinimumHeight(h);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			scrollOffset = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset = Math.abs(ev.getY() - downY);
			// While the header shows, pulling it past half its height arms the refresh.
			if (state != 0 && state != 4 && getScrollY() < viewHeight) {
				int next = getScrollY() < midOffset ? 2 : 1;
				if (next != state) {
					setState(next);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean handled = super.dispatchTouchEvent(ev);
			if (state == 2) {
				setState(0);
				smoothScrollTo(0, 0);
				new RefreshTask(this).execute(new String[0]);
			} else if (state != 0 && getScrollY() < viewHeight) {
				setState(3);
				scrollContentBy(viewHeight - getScrollY());
			}
			return handled;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The footer coming into view loads the next page, one load at a time.
		if (state == 3 && footer.getVisibility() == View.VISIBLE
				&& t + getHeight() >= getChildAt(0).getHeight() - footer.getHeight()) {
			state = 4;
			new LoadTask(this).execute(new String[0]);
		}
	}
}
