/*
 * Receives the outcome of a weibo bind for WeiboBangdingActivity and stores it through PerfHelper.
 * Each key is a fixed prefix plus activity.sname, so for "sina" the state key is
 * "p_share_state_settingsina". Message 10002 carries an error and clears the stored state, name,
 * image and user id. Message 10022 carries the user JSON and stores it. Both cases end by
 * finishing the activity, and other codes are ignored.
 */
package com.ellavel.ui;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboBindHandler extends Handler {
    final WeiboBangdingActivity activity;

    WeiboBindHandler(WeiboBangdingActivity weibobangdingactivity) {
        activity = weibobangdingactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 10002:
                // Only the text after the first comma of the error is shown. For "E1,token
                // expired" the toast reads "token expired,绑定失败". With no comma, indexOf gives -1
                // and the whole string is kept.
                String error = String.valueOf(message.obj);
                PerfHelper.setInfo((new StringBuilder("p_share_state_setting"))
                        .append(activity.sname).toString(), false);
                PerfHelper.setInfo(
                        (new StringBuilder("p_share_name_setting"))
                                .append(activity.sname).toString(), "");
                PerfHelper.setInfo(
                        (new StringBuilder(
                                "p_share_user_image_setting"))
                                .append(activity.sname).toString(),
                        "");
                Utils.showToast((new StringBuilder(String.valueOf(error.substring(error
                        .indexOf(",") + 1)))).append(",绑定失败")
                        .toString());
                PerfHelper.setInfo((new StringBuilder("p_share_user_id_setting"))
                        .append(activity.sname).toString(), "");
                activity.finish();
                return;

            case 10022:
                // The JSON must have name, profile_image_url and id. On success, result 10000 with
                // the original intent is returned to the caller before finishing.
                activity.jo = (JSONObject) message.obj;
                try {
                    String name = activity.jo.getString("name");
                    String imageUrl = activity.jo.getString("profile_image_url");
                    PerfHelper.setInfo((new StringBuilder(
                            "p_share_name_setting"))
                                    .append(activity.sname).toString(), name);
                    PerfHelper.setInfo((new StringBuilder(
                            "p_share_user_image_setting"))
                                    .append(activity.sname).toString(), imageUrl);
                    PerfHelper.setInfo((new StringBuilder(
                            "p_share_state_setting"))
                                    .append(activity.sname).toString(), true);
                    PerfHelper.setInfo((new StringBuilder(
                            "p_share_user_id_setting"))
                                    .append(activity.sname).toString(),
                            activity.jo.getString("id"));
                    Utils.showToast("绑定成功");
                    activity.setResult(10000, activity.getIntent());
                    activity.finish();
                    return;
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                PerfHelper.setInfo((new StringBuilder(
                        "p_share_state_setting"))
                                .append(activity.sname).toString(), false);
                Utils.showToast("用户信息获取失败");
                activity.finish();
                return;
        }
    }
}
