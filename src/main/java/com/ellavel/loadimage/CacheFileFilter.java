package com.ellavel.loadimage;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files that DiskLruCache writes, whose names start with "cache_".
 */
class CacheFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("cache_");
	}
}
