/*
 * Handles a tap on the bind control for the account stored under the "sina" key. When that
 * account's bound flag is set, it starts a WeiboLoadTask for the fragment; otherwise it opens the
 * bind screen with a URL built from bindUrl, pid and the stored user id.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

import com.ellavel.basefragment.WeiboLoadTask;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

class ShareBindClickListener implements View.OnClickListener {
	final WeiboInfoFragment fragment;
	ShareBindClickListener(WeiboInfoFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		// Taps are ignored while isLoading is true.
		if (!fragment.isLoading) {
		 if(PerfHelper.getBooleanData("p_share_state_setting"+"sina")) {
				// 已登陆绑定
				try {
					fragment.statusText.setText(fragment.context.getResources().getString(R.string.loading));
					fragment.loadingView.setVisibility(View.VISIBLE);
					// Set before execute so taps arriving during the load hit the guard above.
					fragment.isLoading = true;
					new WeiboLoadTask(fragment).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 未登陆绑定
				String url = fragment.bindUrl + "?pid=" + FinalVariable.pid
						+ "&cid=3" + "&uid="
						+ PerfHelper.getStringData("p_user_setting");
				Intent intent = new Intent();
				intent.putExtra("m_mainurl", url + "&sname=" + "sina");
				intent.putExtra("sname", "sina");
				intent.setAction(fragment.getResources().getString(
						R.string.activity_share_bind));
				// The bind screen's result returns to the fragment under request code 1.
				fragment.startActivityForResult(intent,
						1);
			}
		}
	}
}
