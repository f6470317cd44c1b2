package com.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Files on external storage: the app's cache folder sdPath (pages and images of articles) and
 * savePath, where pictures that the user saves go.
 */
public class FileUtils {

	public static String sdPath = Environment.getExternalStorageDirectory().getPath() + "/ellavel/";
	public static String savePath = sdPath + "save";

	/** A file name for a URL: its characters that a path can't hold replaced by '_'. */
	public static String converPathToName(String url) {
		return url.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	public static boolean isFileExist(String name) {
		return new File(sdPath + name).exists();
	}

	/** Creates sdPath + name, with its folders, and returns it. */
	public static File createSdFile(String name) throws IOException {
		File file = new File(sdPath + name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	public static Drawable getImageSd(String name) {
		return drawable(sdPath + "image/" + name);
	}

	public static Drawable getImageSdFromSave(String name) {
		return drawable(savePath + "/" + name);
	}

	private static Drawable drawable(String path) {
		if (!new File(path).isFile()) {
			return null;
		}
		return new BitmapDrawable(ShareApplication.context.getResources(), path);
	}

	/** Saves a picture under savePath, then closes the progress dialog and says where it went. */
	public static void writeToFile(Bitmap bitmap, String url) {
		File file = new File(savePath, converPathToName(url));
		boolean saved = false;
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			saved = false;
		}
		Utils.dismissProcessDialog();
		Utils.showToast(saved ? "图片已保存到" + file.getPath() : "图片保存失败");
	}

	public static String formatFileSize(long size) {
		DecimalFormat format = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / 1048576.0) + "MB";
		}
		return format.format(size / 1073741824.0) + "GB";
	}
}
