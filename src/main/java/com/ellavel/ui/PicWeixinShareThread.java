/*
 * Shares PicInfoActivity's current image through activity.api on a background thread and reports
 * through wxHandler. It sends 1 after the request goes out, and 0 when there is no image URL or
 * any step throws. The bitmap comes from mImageWorker's cache or is downloaded, then is shrunk to
 * a 150 by 150 thumbnail for the message. The message is titled from the image or, failing that,
 * from the item.
 */
package com.ellavel.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ellavel.dao.ApiConfig;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.InputStream;
import java.net.URL;

class PicWeixinShareThread  extends Thread {
	final PicInfoActivity activity;


	
	
	
	PicWeixinShareThread(PicInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			String url = activity.mCurrent_image.icon;
			WXImageObject imgObj = new WXImageObject();
			String imgurl = "";
			// A relative icon path gets ApiConfig.picUrl prepended and an absolute one is used as it
			// is. Empty and "null" values leave it "", which reports 0.
			if(url!=null&&!"".equals(url)&&!"null".equals(url)){
				
				if(!url.startsWith("http")){
					imgurl = ApiConfig.picUrl+url;
				}else{
					imgurl = url;
				}
			}
			if("".equals(imgurl)){
				activity.wxHandler.sendEmptyMessage(0);
			}else{
				Bitmap bmp = PicInfoActivity.mImageWorker.getImageCache().getBitmap(imgurl);
				imgObj.imageUrl = imgurl;
				if(bmp==null){
					// The stream is closed by try-with-resources. If the decode yields null, the
					// next steps throw, and the catch below reports 0.
					try (InputStream in = new URL(imgurl).openStream()) {
						bmp = BitmapFactory.decodeStream(in);
					}
				}
				Bitmap thumbBmp = PicInfoActivity.zoomImage(bmp, 150, 150);
				bmp.recycle();
				WXMediaMessage msg = new WXMediaMessage();  
				msg.mediaObject = imgObj;  
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  
				String thumtext = activity.mCurrent_image.title;
				if(thumtext!=null&&!thumtext.equals("")&&!thumtext.equals("null")){
					msg.title = thumtext;
				} else {
					msg.title = activity.mCurrentItem.title;
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();  
				req.transaction = activity.appendTimestamp("img");
				req.message = msg;  
				// weixin_type is set by PicShareDialogListener: 1 sends to the timeline, and any
				// other value sends to a single chat.
				req.scene= activity.weixin_type==1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				activity.api.sendReq(req);
				activity.wxHandler.sendEmptyMessage(1);
			}
		}catch (Exception e) {
			e.printStackTrace();
			activity.wxHandler.sendEmptyMessage(0);
		}

	}
}
