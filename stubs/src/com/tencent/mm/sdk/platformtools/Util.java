/*
 * Stand-in for Util of the WeChat SDK (com.tencent.mm.sdk.platformtools), which no repository
 * serves. It really encodes the bitmap.
 */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for building WeChat messages.
 */
public class Util {

	/**
	 * Encodes the bitmap as PNG, then recycles it when asked.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
