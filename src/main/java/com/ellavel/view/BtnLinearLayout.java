/*
 * A tab button that copies its own press state onto its icon and label children, which it finds by
 * id after inflation, so both can show pressed drawables.
 */
package com.ellavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerio.R;

public class BtnLinearLayout extends LinearLayout {
	public TextView labelView;
	public ImageView iconView;
 

	public BtnLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
 
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.labelView = ((TextView) this.findViewById(R.id.tab_label));
		this.iconView = ((ImageView) this.findViewById(R.id.tab_icon));
	}

	 

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The LinearLayout's own result is returned unchanged. The switch only adds the pressed
		// flags: set on down, cleared on up, cancel or outside.
		boolean handled = super.onTouchEvent(event);
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:

			iconView.setPressed(true);
			labelView.setPressed(true);

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			iconView.setPressed(false);
			labelView.setPressed(false);
			break;
		}
		return handled;

	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
	}

}
