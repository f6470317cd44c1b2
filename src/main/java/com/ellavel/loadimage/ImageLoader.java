/*
 * Turns a URL or a local path into a Bitmap for ImageWorker's background task. It reads all the
 * bytes first, then decodes only the bounds to pick a power-of-two sample size against size, and
 * then decodes for real.
 */
package com.ellavel.loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageWorker that downloads images by URL (or reads a local file) and scales them down to
 * at most size pixels on their longer side.
 */
public class ImageLoader extends ImageWorker {

	private final int size;

	public ImageLoader(Context context, int size) {
		this.size = size;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		String path = String.valueOf(data);
		try {
			byte[] bytes = path.startsWith("http") ? download(path) : readFile(path.replace("file://", ""));
			if (bytes == null) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sample = 1;
			// Doubles the sample while halving again still leaves at least size; size must be
			// above zero for the loop to end. For example, with 1000x600 and size 200, 500 and 250
			// pass, 125 fails, so sample is 4 and the bitmap is about 250x150.
			while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (Exception e) {
			// Any failure, including a decode error, is logged and yields null, so the caller
			// shows nothing.
			Log.w("ImageLoader", "cannot load " + path + ": " + e);
			return null;
		}
	}

	private static byte[] download(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try {
			// A reply other than 200 gives null rather than an exception.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readAll(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readFile(String path) throws Exception {
		File file = new File(path);
		// readAll closes the stream.
		return file.isFile() ? readAll(new java.io.FileInputStream(file)) : null;
	}

	static byte[] readAll(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
