/*
 * After the first layout, records the header height, scrolls the content down by it so the header
 * sits above the visible area, then shows the header.
 */
package com.ellavel.view;

import android.view.View;

class OptionsLayoutListener implements
		android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final OptionsContent content;

	OptionsLayoutListener(OptionsContent optionscontent) {
		content = optionscontent;
	}

	public void onGlobalLayout() {
		content.viewHeight = content.header.getHeight();
		content.midOffset = content.viewHeight / 2;
		content.scrollTo(0, content.viewHeight);
		content.invalidate();
		content.header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		content.header.setVisibility(View.VISIBLE);
		// With a 120 px header, midOffset is 60 and the footer gets −120 bottom padding.
		if (content.footer != null)
			content.footer.setPadding(0, 0, 0, -content.viewHeight);
	}
}
