/*
 * A TextView subclass with no behaviour of its own; each constructor only passes its arguments on
 * to TextView.
 */
package com.ellavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HomeTextView extends TextView{

	public HomeTextView(Context context) {
		super(context);
 
	}

	// 这个必须要，否则xml中定义不生效。
	public HomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
 
	}

	public HomeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
 
	}

}
