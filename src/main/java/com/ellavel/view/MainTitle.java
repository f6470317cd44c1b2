/*
 * A title bar that reads icon visibility flags and a height from the main_title XML attributes,
 * then applies the flags once its children are inflated. Each of the back, extra, menu and action
 * icons is optional: an id not found in the layout is skipped. The back and action icons get click
 * listeners that hold this view, and a global layout listener is added after inflation.
 */
package com.ellavel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.solmerio.R;

public class MainTitle extends RelativeLayout {
	int menuVisibility;
	int extraVisibility;
	int backVisibility;
	int actionVisibility;
	int titleHeight;

	public MainTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.main_title);
		// Unset icons stay hidden (View.GONE); height defaults to 60.
		this.menuVisibility = a.getInt(R.styleable.main_title_menuVisibility, View.GONE);
		this.extraVisibility = a.getInt(R.styleable.main_title_extraVisibility, View.GONE);
		this.backVisibility = a.getInt(R.styleable.main_title_backVisibility, View.GONE);
		this.actionVisibility = a.getInt(R.styleable.main_title_actionVisibility, View.GONE);
		this.titleHeight = a.getInt(R.styleable.main_title_titleHeight, 60);
		// The TypedArray must be recycled once read; the values have already been copied into
		// fields.
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		// Setting the background here replaces any background given in the layout XML, since
		// inflation has already applied those attributes.
		setBackgroundResource(R.drawable.top_bar_bg);
		View backIcon = findViewById(R.id.title_back_icon);
		if (backIcon != null) {
			backIcon.setVisibility(backVisibility);
			backIcon.setOnClickListener(new TitleBackClickListener(this));
		}
		View extraIcon = findViewById(R.id.title_extra_icon);
		if (extraIcon != null)
			extraIcon.setVisibility(extraVisibility);
		View menuIcon = findViewById(R.id.menu_icon);
		if (menuIcon != null)
			menuIcon.setVisibility(menuVisibility);
		View actionIcon = findViewById(R.id.title_action_icon);
		if (actionIcon != null) {
			actionIcon.setVisibility(actionVisibility);
			actionIcon.setOnClickListener(new TitleActionClickListener(this));
		}
		super.onFinishInflate();
		getViewTreeObserver().addOnGlobalLayoutListener(
				new TitleLayoutListener(this));
	}

}
