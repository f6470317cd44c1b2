package com.ellavel.loadimage;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The memory level of an ImageCache: bitmaps by URL, bounded by their byte count.
 */
public class MemoryCache extends LruCache<String, Bitmap> {

	public MemoryCache(ImageCache owner, int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
