/*
 * Once the ImageScroll has laid out, finds its subscription2_scroll image, stores it in
 * scroll.imageView, and unregisters itself so this runs only on the first layout.
 */
package com.ellavel.view;

import android.widget.ImageView;

class ImageScrollLayoutListener implements
		android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final ImageScroll scroll;

	ImageScrollLayoutListener(ImageScroll imagescroll) {
		scroll = imagescroll;
	}

	public void onGlobalLayout() {
		scroll.imageView = (ImageView) scroll.findViewById(R.id.subscription2_scroll);
		scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
