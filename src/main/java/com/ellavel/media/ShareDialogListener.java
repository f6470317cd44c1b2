/*
 * Handles a pick from the share dialog. The item index is mapped through the share_array_type
 * resource to a share code. Codes starting with "wx" go to Weixin, after checks that the app is
 * installed and, for any code other than "wx", that it supports timeline posting. "yj" shares by
 * email, and every other code starts an activity through the user action, with the item's details
 * as extras.
 */
package com.ellavel.media;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.dao.ApiConfig;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;

class ShareDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;

	ShareDialogListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] types = activity.getResources()
				.getStringArray(R.array.share_array_type);
		// which is the dialog row index, so share_array_type must list its codes in the same order
		// as the share_array labels that things() shows.
		String shareType = types[which];
		if (shareType.startsWith("wx")) {
			if (!activity.api.isWXAppInstalled()) {
				Utils.showToast("尚未安装“微信”，无法使用此功能。");
				return;
			}
			if (shareType.equals("wx")) {
				activity.weixin_type = 0;
			} else {
				activity.weixin_type = 1;
				int supportApi = activity.api.getWXAppSupportAPI();
				// Timeline sharing is refused with a toast when the reported support level is
				// below this fixed minimum.
				if (supportApi < 553779201) {
					Utils.showToast(activity.getResources().getString(
							R.string.timeline_not_supported));
					return;
				}
			}
			// With no short URL yet, this click only requests one, and the result is delivered to
			// activity.wxHandler. A failure is just printed.
			if ("".equals(activity.shorturl)) {
				try {
					WeixinShareHelper.fetchShortUrl(
							activity.mCurrentItem.nid, activity.wxHandler);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return;
			}
			activity.sendToWeixin();
			return;
		}

		if ("yj".equals(shareType)) {
			activity.shareEmail(this.activity.shorturl, this.activity.picurl,
					this.activity.mCurrentItem.title);
			return;
		}

		// picurl is rebuilt from the item icon before it is placed in the intent.
		activity.picurl = (ApiConfig.baseUrl + "/upload/" + activity.mCurrentItem.icon);
		System.out.println(activity.picurl+"=====");
		Intent i = new Intent();
		i.setAction(activity.getResources().getString(R.string.intent_user_action));
		i.putExtra("sname", shareType);
		i.putExtra("shorturl", "#示例杂志#《"+ activity.mCurrentItem.title + "》 "
				+ activity.mCurrentItem.other3);
		i.putExtra("aid", activity.mCurrentItem.nid);
		i.putExtra("title", activity.mCurrentItem.title);
		i.putExtra("ispic", "1");
		i.putExtra("picurl",activity.picurl == null ? "" : activity.picurl);
		i.putExtra("comment", activity.mCurrentItem.des);
		activity.startActivity(i);
	}
}
