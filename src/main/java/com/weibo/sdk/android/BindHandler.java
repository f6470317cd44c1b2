/*
 * Receives bind results as messages, records the outcome in stored settings keyed by
 * client.platform, and shows a toast. Code 10002 clears the stored bind state, name, image and id.
 * Code 10022 expects a JSONObject of user info and stores its name, image URL and id.
 */
package com.weibo.sdk.android;

import android.os.Handler;
import android.os.Message;

import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BindHandler extends Handler {
    final WeiboAuthorizer client;

    BindHandler(WeiboAuthorizer authorizer) {
        client = authorizer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10002:
                String message = String.valueOf(msg.obj);
                PerfHelper.setInfo("p_share_state_setting" + client.platform, false);
                PerfHelper.setInfo("p_share_name_setting" + client.platform, "");
                PerfHelper.setInfo("p_share_user_image_setting" + client.platform, "");
                // Shows the text after the first comma, so "20003,expired" shows "expired"; with
                // no comma, indexOf gives -1 and the whole message is shown.
                Utils.showToast(message.substring(message.indexOf(",") + 1) + ",绑定失败");
                PerfHelper.setInfo("p_share_user_id_setting" + client.platform, "");
                break;
            case 10022:
                client.userInfo = ((JSONObject) msg.obj);
                try {
                    // getString throws JSONException when name, profile_image_url or id is
                    // missing; the catch then sets the state flag false, but values already
                    // written stay stored.
                    final String name = client.userInfo.getString("name");
                    final String imageUrl = client.userInfo.getString("profile_image_url");
                    PerfHelper.setInfo("p_share_name_setting" + client.platform, name);
                    PerfHelper.setInfo("p_share_user_image_setting" + client.platform, imageUrl);
                    PerfHelper.setInfo("p_share_state_setting" + client.platform, true);
                    PerfHelper.setInfo("p_share_user_id_setting" + client.platform, client.userInfo.getString("id"));
                    Utils.showToast("绑定成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                    PerfHelper.setInfo("p_share_state_setting" + client.platform, false);
                    Utils.showToast("用户信息获取失败");
                }
                break;
        }
    }
}
