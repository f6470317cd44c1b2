/*
 * Settings read once by ImageCache.init: cache sizes in bytes, on/off switches, the disk
 * compression format and quality, and whether to clear the disk cache at start.
 */
package com.ellavel.loadimage;

import android.graphics.Bitmap;

/***
 * 图片缓存参数，可配置缓存默认参数
 * 
 */
public class ImageCacheParams {

	public int memCacheSize = 1024 * 1024 * 5; // 5M 内存缓存
	public int diskCacheSize = 1024 * 1024 * 10; // 10M 磁盘缓存
	public Bitmap.CompressFormat compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;
	public int compressQuality = 70;
	public boolean memCacheEnabled = true; // 是否使用内存缓存
	public boolean diskCacheEnabled = true;// 是否使用文件缓存
	public boolean clearDiskOnInit = false;
	/**
	 * Name of the subfolder that holds the disk cache files.
	 */
	public String uniqueName;

	public ImageCacheParams(String uniqueName) {
		this.uniqueName = uniqueName;
	}

}
