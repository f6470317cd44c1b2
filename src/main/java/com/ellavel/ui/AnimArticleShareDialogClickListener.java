/*
 * Reacts to a choice in an article's share dialog. The chosen name picks the route: names starting
 * with "wx" go to WeChat through activity.api, "yj" goes to email, and every other name opens a
 * compose screen through an intent with the share_compose_action action. WeChat needs a short URL.
 * When none is known it is fetched asynchronously and the reply goes to activity.wxHandler;
 * otherwise sendToWeixin runs at once.
 */
package com.ellavel.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;

class AnimArticleShareDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final AnimArticleActivity activity;

    AnimArticleShareDialogClickListener(AnimArticleActivity animarticleactivity) {
        activity = animarticleactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the clicked row position, so the order of article_wb_list_name_sa must match
        // the order of the dialog's items.
        String shareName = activity.getResources().getStringArray(R.array.article_wb_list_name_sa)[which];
        if (shareName.startsWith("wx")) {
            if (!activity.api.isWXAppInstalled()) {
                Utils.showToast("尚未安装“微信”，无法使用此功能。");
                return;
            }
            // Exactly "wx" gives weixin_type 0. Any other "wx…" name gives 1 and also requires the
            // installed client to report an API level of at least
            // PicInfoActivity.TIMELINE_SUPPORTED_VERSION.
            if (shareName.equals("wx")) {
                activity.weixin_type = 0;
            } else {
                activity.weixin_type = 1;
                if (activity.api.getWXAppSupportAPI() < PicInfoActivity.TIMELINE_SUPPORTED_VERSION) {
                    Utils.showToast(activity.getResources().getString(
                            R.string.timeline_not_supported));
                    return;
                }
            }
            // An empty shorturl means none is known yet. fetchShortUrl asks for one by the
            // article's nid and reports to wxHandler, so the actual send happens there instead of
            // here. Any non-empty value, and also null, goes straight to sendToWeixin.
            if ("".equals(activity.shorturl)) {
                try {
                    WeixinShareHelper.fetchShortUrl(
                            activity.mCurrentItem.nid,
                            activity.wxHandler);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                activity.sendToWeixin();
            }
        } else if ("yj".equals(shareName)) {
            activity.shareEmail(
                    activity.shorturl,
                    activity.picurl,
                    activity.mCurrentItem.title);
            return;
        } else {
            DatabaseManager databasemanager = DatabaseManager.getInstance();
            // Single quotes in n_mark are doubled so the value stays inside the quoted SQL
            // literal. A count above zero means the article is stored locally, and its saved
            // shorturl and share_image then replace the activity's current values.
            if (databasemanager.count("readitem",
                    (new StringBuilder("n_mark='")).append(
                            String.valueOf(activity.mCurrentItem.n_mark)
                                    .replace("'", "''"))
                            .append("'").toString()) > 0L) {
                String shorturlArgs[] = new String[1];
                shorturlArgs[0] = activity.mCurrentItem.n_mark;
                activity.shorturl = databasemanager.queryField("readitem", "shorturl",
                        "n_mark=?", shorturlArgs);
                String imageArgs[] = new String[1];
                imageArgs[0] = activity.mCurrentItem.n_mark;
                activity.picurl = databasemanager.queryField("readitem", "share_image",
                        "n_mark=?", imageArgs);
            }
            Intent intent = new Intent();
            intent.setAction(activity.getResources().getString(R.string.share_compose_action));
            intent.putExtra("sname", shareName);
            // The short URL is sent with the hashtag prefix, or as "" when shorturl is null.
            // picurl likewise falls back to "" below.
            intent.putExtra(
                    "shorturl",
                    activity.shorturl != null ? (new StringBuilder(
                            "#示例杂志#   ")).append(activity.shorturl)
                            .toString() : "");
            intent.putExtra(
                    "aid",
                    activity.mCurrentItem.nid);
            intent.putExtra("title",
                    activity.mCurrentItem.title);
            intent.putExtra("picurl", activity.picurl != null ? activity.picurl
                    : "");
            intent.putExtra("comment",
                    activity.mCurrentItem.des);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
            return;
        }
    }
}
