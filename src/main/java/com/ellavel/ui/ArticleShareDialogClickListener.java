/*
 * Acts on the entry picked in the share dialog: entries starting with "wx" go to WeChat after
 * install and version checks, "yj" opens email, and any other entry opens the share screen through
 * an intent carrying the article's fields.
 */
package com.ellavel.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;

class ArticleShareDialogClickListener implements DialogInterface.OnClickListener{
	
	final ArticleActivity articleActivity;
	
	ArticleShareDialogClickListener(ArticleActivity activity){
		articleActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The index selects from share_options_array, so that array must list the options in the
		// dialog's order.
		String cname = articleActivity.getResources().getStringArray(R.array.share_options_array)[which];
		if (cname.startsWith("wx")) {
			if (!articleActivity.api.isWXAppInstalled()) {
				Utils.showToast("尚未安装“微信”，无法使用此功能。");
				return;
			}
			// Plain "wx" sets weixin_type 0. Every other "wx" entry sets 1 and also requires the
			// timeline API level.
			if (cname.equals("wx")) {
				articleActivity.weixin_type = 0;
			} else {
				articleActivity.weixin_type = 1;
				// Minimum WeChat API version supporting timeline sharing
				if (articleActivity.api.getWXAppSupportAPI() < PicInfoActivity.TIMELINE_SUPPORTED_VERSION) {
					Utils.showToast(articleActivity.getResources().getString(R.string.timeline_not_supported));
					return;
				}
			}
			// With no short link yet, fetchShortUrl answers wxHandler with 10014 and the link, and
			// the send is left to that handler.
			if("".equals(articleActivity.shorturl)){
				try {
					WeixinShareHelper.fetchShortUrl(articleActivity.mCurrentItem.nid, articleActivity.wxHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				articleActivity.sendToWeixin();
			}			
		} else if ("yj".equals(cname)) {
			articleActivity.shareEmail(articleActivity.shorturl,articleActivity.picurl, articleActivity.mCurrentItem.title);
		} else {
			DatabaseManager db = DatabaseManager.getInstance();
			// When a readitem row exists for this article, its stored short link and picture
			// replace the ones in memory. sqlEscapeString quotes n_mark for the count query.
			if (db.count("readitem", "n_mark=" + DatabaseUtils.sqlEscapeString(String.valueOf(articleActivity.mCurrentItem.n_mark)))>0) {
				articleActivity.shorturl = db.queryField("readitem", "shorturl","n_mark=?", new String[] { articleActivity.mCurrentItem.n_mark });
				articleActivity.picurl = db.queryField("readitem", "share_image","n_mark=?", new String[] { articleActivity.mCurrentItem.n_mark });
				
			}
			Intent intent = new Intent();
	    	intent.setAction(articleActivity.getResources().getString(R.string.share_action));
	    	intent.putExtra("sname",cname);
	    	// A null short link becomes an empty extra. Otherwise the link is prefixed with the
	    	// hashtag text.
	    	intent.putExtra("shorturl",null == articleActivity.shorturl ? "" : ("#示例杂志#   "+articleActivity.shorturl));
	        intent.putExtra("aid",articleActivity.mCurrentItem.nid);
	        System.out.println("分享标题:"+articleActivity.mCurrentItem.title);
	        intent.putExtra("title", articleActivity.mCurrentItem.title);
	        intent.putExtra("picurl", null == articleActivity.picurl ? "" : articleActivity.picurl);
	        intent.putExtra("comment",articleActivity.mCurrentItem.des);
	        intent.putExtra("ispic", 1);
	        articleActivity.startActivity(intent);
	        articleActivity.overridePendingTransition(R.anim.push_from_bottom_in_second,R.anim.push_from_bottom_out_second);
		}
	}

}
