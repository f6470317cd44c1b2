/*
 * Stores bitmaps as compressed files in one directory, keyed by URL, and keeps an access-ordered
 * map from key to file path so the least recently used file is removed first. put writes the file,
 * records it with recordEntry, then calls evictIfNeeded; get and contains derive the path from the
 * key and adopt files already on disk that the map does not list. The running totals entryCount
 * and cacheSize are shared by recordEntry, evictIfNeeded and clear, and every public method that
 * reads or changes the map holds the map's lock. Instances come only from create, which returns
 * null when the directory cannot be written.
 */
package com.ellavel.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.ellavel.app.ShareApplication;
import com.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/***
 * 文件缓存管理
 *
 */
public class DiskLruCache {
	/**
	 * Read once when the class loads, so ShareApplication.instance must already be set; it chooses
	 * how getFilePath turns a key into a file name.
	 */
	static final boolean offlineMode =ShareApplication.instance.getResources().getBoolean(com.example.ellavel_utils.R.bool.offline);
	// 缓存文件名信息的过滤器
	private static final FilenameFilter cacheFileFilter = new CacheFileFilter();
	/**
	 * Eviction starts when entryCount exceeds this, so recording the 65th entry removes the oldest
	 * one.
	 */
	private final int maxEntries = 64;
	private int entryCount = 0;
	/**
	 * The constructor always replaces this default with the size given to create.
	 */
	private long maxSize = 5 * 1024 * 1024;// 最大5m
	/**
	 * Running sum in bytes of recorded file lengths, compared against maxSize in evictIfNeeded.
	 */
	private int cacheSize = 0;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 70;// 缓存图片质量
	private final File cacheDir;// 缓存的目录
	// 使用同步的LinkedHashMap来记录在磁盘管理时图片的链接和文件路径
	private final Map entries = Collections
			.synchronizedMap(new LinkedHashMap(32, 0.75f, true));

	private DiskLruCache(File cacheDir, long cacheSize) {
		this.cacheDir = cacheDir;
		this.maxSize = cacheSize;
	}

	/**
	 * 创建磁盘文件缓存，目录不可写时返回null
	 */
	public static DiskLruCache create(Context context, File cacheDir,
			long maxByteSize) {
		// The directory is created here if missing, so the writability check below tests the real
		// directory.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		if (cacheDir.isDirectory() && cacheDir.canWrite()) {
			return new DiskLruCache(cacheDir, maxByteSize);
		} else {
			return null;
		}
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		final String cachePath;
		// Uses the external cache directory when external storage is mounted or cannot be removed,
		// and the internal cache directory otherwise; uniqueName becomes a subfolder of either.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				|| !Utils.isExternalStorageRemovable()) {
			cachePath = Utils.getExternalCacheDir(context).getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * 创建缓存文件的路径
	 */
	public static String getFilePath(File path, String url) {
		// The result is the same for a given key, so put, get and contains all meet at the same
		// file; it stays null if encoding throws.
		String filePath = null;
		try {
			if (offlineMode) {
				filePath = path.getAbsolutePath() + File.separator + "cache_"
						+ FileUtils.converPathToName(url);
			} else {
				filePath = path.getAbsolutePath() + File.separator + "cache_"
						+ URLEncoder.encode(url.replace("*", ""), "UTF-8");
			}
		} catch (final UnsupportedEncodingException e) {
			Log.e("DiskLruCache", "createFilePath - " + e);
		}
		return filePath;
	}

	/**
	 * 清空指定的文件夹下的缓存文件
	 */
	private static void clearDirectory(File dir) {
		// Deletes only the files that CacheFileFilter accepts; listFiles returns null when the
		// directory is missing or unreadable, and then nothing is deleted.
		File[] files = dir.listFiles(cacheFileFilter);
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	private void recordEntry(String key, String file) {
		entries.put(key, file);
		// The count comes from the map size, while the byte total grows by the file's length as it
		// is on disk now.
		entryCount = entries.size();
		cacheSize += new File(file).length();
	}

	/**
	 * 把图片保存文件
	 */
	private boolean writeBitmap(Bitmap bmp, String file) throws IOException {
		OutputStream out = null;
		try {
			// The stream is closed in finally, so it is released even when compress throws; the
			// result is compress's own success flag.
			out = new BufferedOutputStream(new FileOutputStream(file), 8192);
			return bmp.compress(compressFormat, quality, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	// 当图片缓存文件大小或者图片数目超过限定时，
	// 清除链表前面的图片缓存文件，每次最多清除4个
	private void evictIfNeeded() {
		int curCacheCount = 0;
		long curCacheSize = 0;
		// Removes at most 4 files per call, so one put can leave the cache over its limits until
		// later puts. The map is access-ordered, so the first entry is the least recently used.
		// Callers hold the entries lock. An empty map stops it even if cacheSize still counts files
		// that were deleted from outside.
		while (curCacheCount < 4 && !entries.isEmpty() && (entryCount > maxEntries || cacheSize > maxSize)) {
			Iterator iter = entries.entrySet().iterator(); // least recently
															// accessed
			Map.Entry entry = (Map.Entry) iter.next();
			File file = new File((String) entry.getValue());
			curCacheSize = file.length();
			entries.remove(entry.getKey());
			file.delete();
			entryCount = entries.size();
			cacheSize -= curCacheSize;
			curCacheCount++;
			if(ShareApplication.debug){
				Log.d("DiskLruCache", "flushCache - Removed cache file, "
						+ file + ", " + curCacheSize);	
			}
		}
	}

	/**
	 * 通过图片链接获取文件缓存
	 */
	public Bitmap get(String key) {
		// 先从已经存储的文件路径链表中查找相关图片缓存文件
		synchronized (entries) {
			// Reading the access-ordered map also moves this key to the most recently used end.
			String file = (String) entries.get(key);
			Bitmap bitmap = null;
			if (file != null) {
				if(ShareApplication.debug){
					Log.d("DiskLruCache", "Disk cache hit");
				}
				// decodeFile yields null if the recorded file was deleted or cannot be decoded.
				bitmap = BitmapFactory.decodeFile(file);
			} else {
				// 链表中没找到的话再查找文件是否存在，存在的话则把相关信息更新到链表中
				String existingFile = getFilePath(cacheDir, key);
				if (new File(existingFile).exists()) {
					recordEntry(key, existingFile);
					if(ShareApplication.debug){
					Log.d("DiskLruCache", "Disk cache hit (existing file)");
					}
					bitmap = BitmapFactory.decodeFile(existingFile);
				}
			}
			return bitmap;
		}
	}

	/**
	 * 清除所有的磁盘文件缓存
	 */
	public void clear() {
		synchronized (entries) {
			// Files and counters are reset under the same lock, so no put can record an entry
			// between them.
			clearDirectory(cacheDir);
			entries.clear();
			entryCount = 0;
			cacheSize = 0;
		}
	}

	/**
	 * 设置图片的压缩方法
	 */
	public void setCompressOptions(Bitmap.CompressFormat f, int quality) {
		this.compressFormat = f;
		this.quality = quality;
	}

	/**
	 * 保存图片到磁盘缓存中
	 */
	public void put(String key, Bitmap bmp) {
		synchronized (entries) {
			// 先查找该文件是否已经存在，如果存在则列表更新，不存在则把图片保存到文件中
			if (entries.get(key) == null) {
				try {
					String filePath = getFilePath(cacheDir, key);
					if (writeBitmap(bmp, filePath)) {
						// Recording comes before eviction so the new file counts toward the
						// limits; a failed compress records nothing.
						recordEntry(key, filePath);
						evictIfNeeded();
					}
				} catch (FileNotFoundException e) {
					// Write failures are logged and swallowed, so callers never learn that the
					// bitmap was not cached.
					Log.e("DiskLruCache", "Error in put: " + e.getMessage());
				} catch (IOException e) {
					Log.e("DiskLruCache", "Error in put: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * 是否含有相应图片文件缓存
	 */
	public boolean contains(String key) {
		synchronized (entries) {
			if (entries.containsKey(key)) {
				return true;
			} else {
				String existingFile = getFilePath(cacheDir, key);
				// An existing file is recorded as a side effect, so the next get hits the map.
				if (new File(existingFile).exists()) {
					recordEntry(key, existingFile);
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * 获取key对应的存储路径
	 */
	public String getKeyPath(String key) {
		// Gives the path that put would write, whether or not the file exists.
		return getFilePath(cacheDir, key);
	}
}
