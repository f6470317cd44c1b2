package com.ellavel.baseui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellavel.entity.Listitem;
import com.ellavel.loadimage.Utils;
import com.solmerio.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the article and video screens: the item shown, its share link and picture, and the
 * shares by WeChat and e-mail that their share dialogs start.
 */
public class BaseArticleActivity extends BaseActivity {
	/**
	 * Related articles opened inside a page, a stack of Listitems per page index ("0", "1", …);
	 * back pops them before leaving the screen.
	 */
	public static Map o_items = new HashMap();

	public Listitem mCurrentItem;
	/** The item's short link; "" until fetched, then wxHandler sends the share. */
	public String shorturl = "";
	public String picurl;
	public IWXAPI api;
	/** 0 sends to a WeChat chat, 1 to the timeline. */
	public int weixin_type = 0;
	/** Gets the short link (10014) from WeixinShareHelper.fetchShortUrl and sends the share. */
	public Handler wxHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10014) {
				shorturl = String.valueOf(msg.obj);
				sendToWeixin();
			} else {
				Utils.showToast(msg.obj != null ? msg.obj.toString() : "资源获取失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = getResources().getString(R.string.weixin_id);
		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.registerApp(appId);
	}

	/**
	 * Sends the current item as a web page to WeChat. The stored share text may put the title
	 * before the link, so the link starts at "http".
	 */
	public void sendToWeixin() {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = shorturl.substring(Math.max(0, shorturl.indexOf("http")));
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = page;
		msg.title = mCurrentItem.title;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = weixin_type == 1 ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * Opens a mail client with the content and title; the picture is attached when it was saved
	 * to the local image directory.
	 */
	public void shareEmail(String content, String image_path, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.setType("plain/text");
		if (image_path != null) {
			File f = new File(FileUtils.sdPath + "image/" + FileUtils.converPathToName(image_path));
			if (f.exists()) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				intent.setType("application/octet-stream");
			}
		}
		try {
			startActivity(intent);
		} catch (Exception ex) {
			Utils.showToast("请安装邮件客户端");
		}
	}
}
