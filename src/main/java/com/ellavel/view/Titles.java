/*
 * Title bar that reads its design height from XML, applies the banner background, wires an
 * optional actionbar_home view to a TitlesBackListener, and registers a TitlesLayoutListener.
 */
package com.ellavel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class Titles extends RelativeLayout {
	int titleHeight = 76;

	public Titles(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.main_title);
		// Reads titleHeight of R.styleable.main_title, giving 76 when the attribute is absent.
		titleHeight = a.getInt(R.styleable.main_title_titleHeight, 76);
		a.recycle();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		View back = findViewById(R.id.actionbar_home);
		setBackgroundResource(R.drawable.banner);
		// The home view is optional; layouts without it skip its styling and click listener.
		if (null != back) {
			back.setBackgroundResource(R.drawable.back_btn);
			back.setOnClickListener(new TitlesBackListener(this));
		}
		getViewTreeObserver().addOnGlobalLayoutListener(
				new TitlesLayoutListener(this));
	}

}
