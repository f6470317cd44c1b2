/*
 * Posts the token to the bind service off the main thread and reads the response's code field.
 * Back on the main thread, it either requests the user profile through client.handler or marks the
 * "sina" bind state false. The params array must hold token, expires_in and uid at indices 0 to 2.
 */
package com.weibo.sdk.android;

import android.os.AsyncTask;

import com.ellavel.share.DataFetcher;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class BindTokenTask extends AsyncTask<String, String, String> {
	String uid;
	final WeiboAuthorizer client;

	BindTokenTask(WeiboAuthorizer authorizer) {
		client = authorizer;
	}

	protected String bindAccessToken(String[] params) {
		final List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("sname", "sina"));
		postParams.add(new BasicNameValuePair("access_token", params[0]));
		postParams.add(new BasicNameValuePair("expires_in", params[1]));
		postParams.add(new BasicNameValuePair("cid", "3"));
		// Kept in a field because handleBindResult runs later, in onPostExecute, and needs the uid
		// for the profile request.
		uid = params[2];
		String code = null;
		try {
			String response = DataFetcher.post("https://share.example/api/bind_access_token", postParams);
			// 解析返回来的json数据串，从json中拿出code，判断当前绑定是否成功
			JSONObject object = new JSONObject(response);
			code = object.getString("code");
		} catch (Exception e) {
			e.printStackTrace();
			// Network and JSON errors land here and leave code null.
			Utils.showToast("绑定失败");
			PerfHelper.setInfo("p_share_state_setting"+"sina",false);
		}
		return code;
	}

	protected void handleBindResult(String result) {
		// Only the exact string "1" counts as success; null or any other code takes the failure
		// branch.
		if ("1".equals(result)) {// 绑定成功
			try {
				WeixinShareHelper.fetchUserInfo( "sina",
						uid, client.handler);
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast("绑定失败");
				PerfHelper.setInfo("p_share_state_setting"+"sina",false);
			}
		} else {
			Utils.showToast("绑定失败");
			PerfHelper.setInfo("p_share_state_setting"+"sina",false);
		}
	}

	@Override
	protected String doInBackground(String[] params) {
		return bindAccessToken(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleBindResult(result);
	}
}
