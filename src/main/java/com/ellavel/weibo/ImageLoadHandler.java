/*
 * Handles the image-download message for WeiboShowImageActivity. It pulls the bitmap out of the
 * DataTransport in msg.obj, stores it on the activity, then swaps the loading view for the image
 * view.
 */
package com.ellavel.weibo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;
import com.ellavel.loadimage.Utils;

class ImageLoadHandler extends Handler {
	final WeiboShowImageActivity activity;
	ImageLoadHandler(WeiboShowImageActivity activity){
		this.activity=activity;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Either gap only shows a failure toast and returns without touching the views.
		if (activity.imageView == null || msg.obj == null) {
			Utils.showToast("图片下载失败");
			return;
		}
		// When bit is null, the bitmap already stored on the activity is the one shown below.
		if (((DataTransport) msg.obj).bit != null) {
			activity.bitmap = ((BitmapDrawable) ((DataTransport) msg.obj).bit)
					.getBitmap();
			if (activity.bitmap == null) {// 未下载成功
				Utils.showToast("图片下载失败");
				return;
			}
		}
		activity.imageView.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.GONE);
		activity.setImage(activity.bitmap);
		activity.imageView.invalidate();
	}
	
}
