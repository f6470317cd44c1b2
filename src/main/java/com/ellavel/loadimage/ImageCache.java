/*
 * Joins an optional memory LRU cache and an optional DiskLruCache behind one object whose setup
 * comes from an ImageCacheParams. getInstance keeps one instance on a RetainFragment of the
 * activity and reuses it, and init creates whichever caches the params enable. addBitmap fills
 * both caches, getFromMemory reads only memory, and getBitmap reads only disk.
 */
package com.ellavel.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.ellavel.app.ShareApplication;

import java.io.File;

/***
 * 图片缓存管理
 * 
 */
public class ImageCache {
	static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
	private DiskLruCache diskCache;
	private LruCache memoryCache;

	public static ImageCache getInstance(FragmentActivity activity,
			ImageCacheParams params) {
		// The cache is stored on the fragment found or created through the activity's support
		// fragment manager, so a later call with that activity returns the same object.
		final RetainFragment retainFragment = RetainFragment
				.findOrCreate(activity.getSupportFragmentManager());
		ImageCache imageCache = (ImageCache) retainFragment.getObject();

		if (imageCache == null) {
			imageCache = new ImageCache(activity, params);
			retainFragment.setObject(imageCache);
		}

		return imageCache;
	}

	public ImageCache(Context context, ImageCacheParams params) {
		init(context, params);
	}

	private void init(Context context, ImageCacheParams params) {
		File diskCacheDir = DiskLruCache.getDiskCacheDir(context,
				params.uniqueName);
		// The directory is made even when disk caching is disabled.
		if (!diskCacheDir.exists()) {
			diskCacheDir.mkdirs();
		}
		if (params.diskCacheEnabled) {
			diskCache = DiskLruCache.create(context, diskCacheDir,
					params.diskCacheSize);
			if (diskCache == null) {
				// The caller's params object is changed, so after this call it shows that disk
				// caching is off.
				params.diskCacheEnabled = false;
			} else {
				diskCache.setCompressOptions(params.compressFormat,
						params.compressQuality);
				if (params.clearDiskOnInit) {
					// Clearing runs after the compress options are set and before anything else
					// can use the cache.
					diskCache.clear();
				}
			}
		}

		if (params.memCacheEnabled) {
			// When memory caching is disabled memoryCache stays null, and every method checks for
			// that.
			memoryCache = new MemoryCache(this, params.memCacheSize);
		}
	}

	/**
	 * 从内存缓存中获取数据
	 */
	public Bitmap getFromMemory(String data) {
		// Returns null both on a miss and when no memory cache exists.
		if (memoryCache != null) {
			Bitmap bitmap = (Bitmap) memoryCache.get(data);
			if(bitmap != null ){
				if(ShareApplication.debug){
				Log.d("ImageCache", "Memory cache hit");
				}
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * 清除文件和内存缓存
	 */
	public void clearCaches() {
		if (diskCache != null) {
			diskCache.clear();
		}
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	/**
	 * 添加图片到内存和文件缓存中
	 */
	public void addBitmap(String data, Bitmap value) {
		// Null keys or bitmaps are ignored, so neither cache ever holds them.
		if (data == null || value == null) {
			return;
		}

		if (memoryCache != null && memoryCache.get(data) == null) {
			memoryCache.put(data,value);
		}

		// contains may adopt a file already on disk, and then the bitmap is not written again.
		if (diskCache != null && !diskCache.contains(data)) {
			diskCache.put(data, value);
		}
	}

	public Bitmap getBitmap(String data) {
		// Reads only the disk cache; memory hits come from getFromMemory.
		if (diskCache != null) {
			return diskCache.get(data);
		}
		return null;
	}
}
