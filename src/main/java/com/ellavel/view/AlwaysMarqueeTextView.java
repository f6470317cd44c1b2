/*
 * A TextView that always claims to be focused, so a marquee (scrolling) text keeps running without
 * real focus.
 */
package com.ellavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 控制跑马灯始终跑的自定义textview
 * 
 */
public class AlwaysMarqueeTextView extends TextView{

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	// 这个必须要，否则xml中定义不生效。
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returning true makes TextView treat the view as focused, which its marquee needs in order to
	 * run.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
