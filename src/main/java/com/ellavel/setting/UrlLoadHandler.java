/*
 * Builds and loads the help page address when it receives message 1001. The address is the base
 * URL plus "qa", the stored font size and mode, then a tail with the user id, key, platform, pid
 * and encoded device model.
 */
package com.ellavel.setting;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.ApiConfig;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;

class UrlLoadHandler extends Handler {
final CommonProblemActivity activity;

UrlLoadHandler(CommonProblemActivity activity) {
    super();
    this.activity = activity;
}

@Override
public void handleMessage(Message msg) {
    switch (msg.what) {
    default:
        break;
    case 1001:
        // Build.MODEL is URL-encoded because it can contain spaces.
        String tail="&uid="+PerfHelper.getStringData("p_user_setting")+
                "&e=" + JniUtils.getkey()+"&platform=a&pid="+FinalVariable.pid+
                "&mobile="+URLEncoder.encode(Build.MODEL);
        activity.webView.loadUrl(ApiConfig.baseUrl + "qa" + "&fontsize="+
                PerfHelper.getStringData("p_text_setting")+
                "&mode="+PerfHelper.getStringData(PerfHelper.P_DATE_MODE)+tail);
        break;
    }
}
}
