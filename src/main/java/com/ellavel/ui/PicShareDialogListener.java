/*
 * Handles a pick in PicInfoActivity's share dialog by turning the tapped index into a name from
 * R.array.commont_title. Names starting with "wx" go to sendToWeixin after install and version
 * checks. "yj" goes to shareEmail. Any other name opens the comment activity by action, passing
 * share text and item details as extras.
 */
package com.ellavel.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.loadimage.Utils;

class PicShareDialogListener implements DialogInterface.OnClickListener {

	final PicInfoActivity activity;
	
	
	PicShareDialogListener(PicInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String ischeck_names[] =activity.getResources().getStringArray(
                R.array.commont_title);
          String tempName = ischeck_names[which];
          if (tempName.startsWith("wx")) {
            if (!activity.api.isWXAppInstalled()) {
                Utils.showToast("尚未安装“微信”，无法使用此功能。");
                return;
            }
            // Exactly "wx" sets weixin_type 0. Any other "wx" name sets 1, and it does so before
            // the version check, so the value changes even when that check returns early.
            if (tempName.equals("wx")) {
                activity.weixin_type=0;
            } else {
                activity.weixin_type=1;
                // Minimum WeChat API level that supports timeline sharing
                if(activity.api.getWXAppSupportAPI() < PicInfoActivity.TIMELINE_SUPPORTED_VERSION){
                    Utils.showToast(activity.getResources().getString(R.string.timeline_not_supported));
                    return;
                }
            }
            activity.sendToWeixin();
        }else if("yj".equals(tempName)){
              activity.shareEmail(activity.shorturl, activity.picurl,activity.mCurrentItem.title);
        }else {
            // This branch needs the current image loaded, because its title, description and icon
            // feed the extras.
            if(activity.mCurrent_image==null){
                Utils.showToast("正在加载、请稍后");
                return;
            }
            Intent intent = new Intent();
             intent.setAction(activity.getResources().getString(R.string.task_comment));
            intent.putExtra("sname", tempName);
            
            String sharecontent = "";
            // The image's own title is used when it is non-empty; otherwise the item's title goes
            // between the brackets.
            if(activity.mCurrent_image!=null&&activity.mCurrent_image.title!=null&&activity.mCurrent_image.title.length()>0){
                sharecontent = "#示例杂志#《"+activity.mCurrent_image.title+"》 ";
            }else{
                sharecontent = "#示例杂志#《"+activity.mCurrentItem.title+"》 ";
            }
            if(activity.mCurrent_image!=null&&activity.mCurrent_image.des!=null&&activity.mCurrent_image.des.length()>0){
                // Long descriptions are cut. An 80-char text keeps its first 50 chars and gets
                // "....." appended, while a text of exactly 50 is kept whole.
                if(activity.mCurrent_image.des.length()>50){
                    sharecontent += " "+activity.mCurrent_image.des.substring(0,50)+".....";
                }else{
                    sharecontent += " "+activity.mCurrent_image.des;
                }
            } else{
                if(activity.mCurrentItem.des.length()>50){
                    sharecontent += " "+activity.mCurrentItem.des.substring(0,50)+".....";
                }else{
                    sharecontent += " "+activity.mCurrentItem.des;
                }
            }
            // The share text goes under "shorturl", the key WeibofenxiangActivity reads into
            // mShorturl and shows in its text box when not empty.
            intent.putExtra("shorturl",sharecontent);
            intent.putExtra("aid", activity.mCurrentItem.nid);
            intent.putExtra("item", activity.mCurrentItem);
            intent.putExtra("title", activity.mCurrentItem.title);
            intent.putExtra("ispic", "1");
            // A null icon is sent as "", which WeibofenxiangActivity.findView treats as no
            // picture.
            intent.putExtra("picurl", activity.mCurrent_image.icon==null?"":activity.mCurrent_image.icon);
              intent.putExtra("comment", activity.mCurrent_image.des);
             activity.startActivity(intent);
        }
	}

}
