/*
 * Pull-to-refresh layout whose content is a VerticalScrollView. A pull is allowed at the start
 * when that view is on screen 0 and at the end when it is on its last child screen. Each
 * constructor registers a PullListenerForwarder built with this view as the refresh listener.
 */
package com.ellavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 垂直拉动视图
 */
public class PullToRefreshVerticalScrollView extends PullToRefreshBase{

	private final PullListener pullListener = new PullListenerForwarder (this);

	public PullToRefreshVerticalScrollView(Context context) {
		super(context);
	    // Must come after super() returns, because pullListener is only initialized then.
	    setOnRefreshListener(pullListener);
	}

	public PullToRefreshVerticalScrollView(Context context, int mode) {
		super(context, mode);
		setOnRefreshListener(pullListener);
	}

	public PullToRefreshVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(pullListener);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// Runs from the base constructor, before this class's fields are initialized, so it uses
		// only its arguments. The attrs are not passed on.
		return init(context, attrs);
	}



	protected VerticalScrollView init(Context context, AttributeSet attrs) {
        return new VerticalScrollView(context);
    }

	@Override
	protected boolean isReadyForPullStart() {
		VerticalScrollView scrollView = (VerticalScrollView) getRefreshableView();
		return scrollView.currentScreen==0?true:false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		VerticalScrollView scrollView = (VerticalScrollView) getRefreshableView();
		return scrollView.currentScreen==scrollView.getChildCount()-1?true:false;
	}

}
