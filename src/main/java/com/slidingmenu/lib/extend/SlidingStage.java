/*
 * Abstract base for a sliding panel container. Subclasses implement slideIn, slideOut and welcome,
 * and share the open and locked flags and the _slidingA frame built here.
 */
package com.slidingmenu.lib.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class SlidingStage extends FrameLayout {
	protected FrameLayout _slidingA;
	protected boolean isOpen = false;
	protected boolean isLocked = false;

	public SlidingStage(Context context) {
		this(context, null);
	}

	public SlidingStage(Context context, AttributeSet attrs) {
		super(context, attrs);
		_slidingA = new FrameLayout(context);
		_slidingA.setVisibility(View.VISIBLE);
	}

	protected final void clearFocusedView() {
		// Tells the focused descendant that its window has focus before clearing it. Nothing
		// happens when no descendant holds focus.
		View focused = findFocus();
		if (focused != null) {
			focused.onWindowFocusChanged(true);
			focused.clearFocus();
		}
	}

	public abstract void slideIn();

	public abstract void slideOut();

	public abstract void welcome();
}
