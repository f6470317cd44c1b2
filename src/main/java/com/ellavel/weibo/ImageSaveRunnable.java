/*
 * Downloads imageUrl to a file named imageName through ImageLoadUtils; the outcome is reported
 * through the activity's downloadHandler rather than returned.
 */
package com.ellavel.weibo;

import com.slidingmenu.lib.extend.ImageLoadUtils;

class ImageSaveRunnable implements Runnable {
	final WeiboShowImageActivity activity;
	private final String imageUrl;
	private final String imageName;
	ImageSaveRunnable(WeiboShowImageActivity activity, String imageUrl, String imageName){
		this.activity=activity;
		this.imageUrl=imageUrl;
		this.imageName=imageName;
	}
	@Override
	public void run() {
		ImageLoadUtils.downloadFile(imageUrl,imageName,
				activity.downloadHandler);
	}

}
