/*
 * Acts on the share choice picked in the dialog. The chosen index picks a code from the
 * wx_share_params_items array. Codes starting with wx go through the activity's api, yj sends an
 * email, and any other code goes in an intent to the action named by baidu_share_action. On the wx
 * path, weixin_type is set first. With an empty shorturl a fetch is started that reports to
 * wxHandler; otherwise sendToWeixin runs at once.
 */
package com.ellavel.media;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;

class BaiduPlayerShareDialogListener implements android.content.DialogInterface.OnClickListener {

    final BaiduPlayerShareClickListener parent;

    BaiduPlayerShareDialogListener(BaiduPlayerShareClickListener baidushareclickListener) {
        parent = baidushareclickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes the params array, so that array must have the same order and length as
        // wx_share_items shown in the dialog.
        String shareType = parent.activity.getResources().getStringArray(R.array.wx_share_params_items)[which];
        if (shareType.startsWith("wx")) {
            if (!parent.activity.api.isWXAppInstalled())
                Utils.showToast("尚未安装“微信”，无法使用此功能。");
            else {
                // Exactly "wx" sets type 0. Any other wx-prefixed code sets type 1 and also needs
                // getWXAppSupportAPI to reach 0x21020001; below that, a toast is shown and nothing
                // is sent.
                if (shareType.equals("wx")) 
                {
                	parent.activity.weixin_type=0;
                    
                }
                else
                {
                	parent.activity.weixin_type =1; 
                	if(parent.activity.api.getWXAppSupportAPI() < 0x21020001)
                	{
                		Utils.showToast(parent.activity.getResources().getString(R.string.wx_not_capable_text));
                		return;

                	}
                }
                // An empty shorturl starts a fetch whose result goes to wxHandler instead of
                // sending here. A null shorturl is not equal to "", so it takes the sendToWeixin
                // path.
                if("".equals(parent.activity.shorturl))
                {
                	try {
                		WeixinShareHelper.fetchShortUrl(parent.activity.mCurrentItem.nid, parent.activity.wxHandler);
                	} catch (Exception e) {
                		e.printStackTrace();
                	}

                }
                else
                {
                	parent.activity.sendToWeixin();
                }
               
            }
        } else {
        	if("yj".equals(shareType))
        	{
        		// Email uses the shorturl and picurl the activity already holds.
        		parent.activity.shareEmail(parent.activity.shorturl, parent.activity.picurl, parent.activity.mCurrentItem.title);
        		
        	}
        	else
        	{
        		DatabaseManager dm  = DatabaseManager.getInstance();
        		// The same lookup as in BaiduPlayerShareClickListener, so this path also reads the
        		// stored shorturl and picurl.
        		if(dm.count("readitem", "n_mark="+DatabaseUtils.sqlEscapeString(parent.activity.mCurrentItem.n_mark)) > 0){
        			String[] where = {parent.activity.mCurrentItem.n_mark};
        			parent.activity.shorturl = dm.queryField("readitem", "shorturl", "n_mark=?", where);
        			parent.activity.picurl = ApiConfig.baseUrl+"/upload/"+parent.activity.mCurrentItem.icon;
        		}
        		
        		
        		Intent intent = new Intent();
        		intent.setAction(parent.activity.getResources().getString(R.string.baidu_share_action));
        		intent.putExtra("sname", shareType);
        		// The shorturl extra carries title and other3 joined by a comma, not the shorturl
        		// field.
        		intent.putExtra("shorturl", parent.activity.mCurrentItem.title+","+parent.activity.mCurrentItem.other3);
        		intent.putExtra("aid", parent.activity.mCurrentItem.nid);
        		intent.putExtra("title", parent.activity.mCurrentItem.title);
        		// A null picurl is sent as an empty string.
        		intent.putExtra("picurl", parent.activity.picurl == null ? "" : parent.activity.picurl);
        		intent.putExtra("comment", parent.activity.mCurrentItem.des);
        		parent.activity.startActivity(intent);
        	}
        }
    }
}
