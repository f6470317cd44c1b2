/*
 * Static helpers that fetch an image for a URL and hand it to a Handler as a DataTransport holding
 * the drawable and the URL, with what set to 1009. downloadFile(url, handler) and
 * downloadFileForSave check local storage on a pool thread and otherwise download the image and
 * save a copy. The three-argument downloadFile checks a soft-reference memory cache and storage on
 * the caller's thread, then downloads on the pool. All three share one thread pool, and the memory
 * cache is a synchronized map keyed by URL.
 */
package com.slidingmenu.lib.extend;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiConfig;
import com.ellavel.entity.DataTransport;
import com.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoadUtils {
	// Filled by the pool threads and read by the caller's thread.
	public static Map imageCache = Collections.synchronizedMap(new HashMap());
	/**
	 * One pool of 8 threads serves every loader, so at most 8 fetches run at once and the rest
	 * wait in its queue.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(8);

	/**
	 * 在线程池中加载图片，先读sd卡，没有则下载并保存
	 * 
	 * @param url
	 * @param handler
	 */
	public static void downloadFile(final String url, final Handler handler) {
		executorService.submit(new Runnable() {
			public void run() {
				String name = FileUtils.converPathToName(url);
				Drawable drawable;
				// With no handler, the storage lookup is skipped and the image is always
				// downloaded and saved.
				if (handler != null) {
					Message msg = new Message();
					DataTransport data = new DataTransport();
					try {
						if (false) {
							throw new IOException();
						}
						data.bit = FileUtils.getImageSd(name);
						if (data.bit != null) {
							data.url = url;
							msg.obj = data;
							msg.what = 1009;
							handler.sendMessage(msg);
							return;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					String fullUrl = url.startsWith("http") ? url : ApiConfig.baseUrl
							+ url.replace(ApiConfig.baseUrl, "").replace("file://", "");
					InputStream in = new URL(fullUrl).openStream();
					drawable = Drawable.createFromStream(in, "image.png");
					in.close();
					if (handler != null) {
						Message msg = new Message();
						DataTransport data = new DataTransport();
						data.bit = drawable;
						data.url = url;
						msg.obj = data;
						msg.what = 1009;
						handler.sendMessage(msg);
					}
					Bitmap img = ((BitmapDrawable) drawable).getBitmap();
					String strpath = FileUtils.converPathToName(url);
					File imageFile = FileUtils.createSdFile("image/" + strpath);
					FileOutputStream fos = new FileOutputStream(imageFile);
					if (strpath.endsWith("png")) {
						img.compress(Bitmap.CompressFormat.PNG, 80, fos);
					} else {
						img.compress(Bitmap.CompressFormat.PNG, 80, fos);
					}
					fos.close();
				} catch (Exception e) {
					// The task was started with submit, so this exception is kept in the discarded
					// Future: a failed download sends no message and nothing is logged.
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * 先查内存缓存和sd卡，再在线程池中下载图片并保存
	 * 
	 * @param url
	 * @param type
	 * @param handler
	 */
	public static void downloadFile(final String url, final String type, final Handler handler) {
		// Cache hits are answered on the caller's thread; an entry whose soft reference was
		// cleared falls through and is replaced after the next download.
		if (imageCache.containsKey(url)) {
			SoftReference sr = (SoftReference) imageCache.get(url);
			if (sr.get() != null) {
				if (handler != null) {
					Message msg = new Message();
					DataTransport data = new DataTransport();
					data.bit = (Drawable) sr.get();
					data.url = url;
					msg.obj = data;
					msg.what = 1009;
					handler.sendMessage(msg);
				}
				return;
			}
		}
		final String imageName = FileUtils.converPathToName(url);
		// A stored file is sent at once, but the download below still runs, so the handler can get
		// a second message for the same URL.
		if (FileUtils.isFileExist("image/" + type + imageName)) {
			if (handler != null) {
				try {
					if (false) {
						throw new IOException();
					}
					Message msg = new Message();
					DataTransport data = new DataTransport();
					data.bit = FileUtils.getImageSd(type + imageName);
					data.url = url;
					msg.obj = data;
					msg.what = 1009;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		executorService.submit(new Runnable() {
			public void run() {
				try {
					URL imageUrl = null;
					if (url.startsWith("http")) {
						imageUrl = new URL(url);
					} else {
						imageUrl = new URL(ApiConfig.baseUrl + url.replace(ApiConfig.baseUrl, ""));
					}
					InputStream in = imageUrl.openStream();
					Drawable drawable = Drawable.createFromStream(in, "image.png");
					in.close();
					imageCache.put(url, new SoftReference(drawable));
					if (handler != null) {
						Message msg = new Message();
						DataTransport data = new DataTransport();
						data.bit = drawable;
						data.url = url;
						msg.obj = data;
						msg.what = 1009;
						handler.sendMessage(msg);
					}
					Bitmap img = ((BitmapDrawable) drawable).getBitmap();
					File imageFile = FileUtils.createSdFile("image/" + type + imageName);
					FileOutputStream fos = new FileOutputStream(imageFile);
					// Names ending in png are saved as PNG, and all others as JPEG at quality 75.
					if (imageName.endsWith("png")) {
						img.compress(Bitmap.CompressFormat.PNG, 75, fos);
					} else {
						img.compress(Bitmap.CompressFormat.JPEG, 75, fos);
					}
					fos.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * 在线程池中加载图片，先读保存目录，没有则下载并保存到保存目录
	 * 
	 * @param url
	 * @param handler
	 */
	public static void downloadFileForSave(final String url, final Handler handler) {
		executorService.submit(new Runnable() {
			public void run() {
				String name = FileUtils.converPathToName(url);
				// 优先从sd判断图片是否存在
				if (handler != null) {
					Message msg = new Message();
					DataTransport data = new DataTransport();
					try {
						if (false) {
							throw new IOException();
						}
						data.bit = FileUtils.getImageSdFromSave(name);
						if (data.bit != null) {
							data.url = url;
							msg.obj = data;
							msg.what = 1009;
							handler.sendMessage(msg);
							return;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Drawable drawable;
				try {
					String fullUrl = url.startsWith("http") ? url : ApiConfig.baseUrl
							+ url.replace(ApiConfig.baseUrl, "").replace("file://", "");
					InputStream in = new URL(fullUrl).openStream();
					drawable = Drawable.createFromStream(in, "image.png");
					in.close();
					if (handler != null) {
						Message msg = new Message();
						DataTransport data = new DataTransport();
						data.bit = drawable;
						data.url = url;
						msg.obj = data;
						msg.what = 1009;
						handler.sendMessage(msg);
					}
					Bitmap img = ((BitmapDrawable) drawable).getBitmap();
					String strpath = FileUtils.converPathToName(url);
					// The save directory is created when it is missing, and the file goes there
					// rather than under image/.
					File dictionary = new File(FileUtils.savePath);
					if (!dictionary.exists()) {
						dictionary.mkdirs();
					}
					File imageFile = new File(dictionary.getAbsoluteFile() + "/" + strpath);
					imageFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(imageFile);
					if (strpath.endsWith("png")) {
						img.compress(Bitmap.CompressFormat.PNG, 80, fos);
					} else {
						img.compress(Bitmap.CompressFormat.PNG, 80, fos);
					}
					fos.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
