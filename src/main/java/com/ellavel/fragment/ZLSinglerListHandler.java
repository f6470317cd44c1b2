/*
 * Updates the single-list fragment's loading state from handler messages. The progress bar is
 * hidden on every message, whatever its code. 1002 removes the footer and hides loading, and 1006
 * adds the footer back. 1001 reloads the list and 1011 rebuilds it. 1004 and 1007 show error
 * toasts.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

class ZLSinglerListHandler extends Handler {

	final ZLSinglerListFragment fragment;

	ZLSinglerListHandler(ZLSinglerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 1002:
			// Removes the footer only when one is attached; an exception from the removal is
			// logged and ignored.
			if (fragment.listView != null && fragment.footerView != null && fragment.listView.getFooterViewsCount() > 0) {
				try {
					fragment.listView.removeFooterView(fragment.footerView);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			fragment.hideLoading();

			break;
		case 1007:
			// 1002 is posted to the fragment's handler and runs later, after this toast has been
			// shown.
			fragment.handler.sendEmptyMessage(1002);
			if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast(fragment.errorMessageRes);
			}
			break;
		case 1006:
			if (fragment.listView != null && fragment.footerView != null && fragment.listView.getFooterViewsCount() == 0) {
				fragment.listView.addFooterView(fragment.footerView);
			}
			break;
		case 1011:
			// When the adapter or its list is null, the clear step is skipped but reload and
			// updateAdapter still run.
			if (fragment.adapter != null && fragment.adapter.items != null) {
				fragment.adapter.items.clear();
				// The adapter is set to null, so reload makes a new one for updateAdapter.
				fragment.adapter = null;
			}
			fragment.reload();
			fragment.updateAdapter(fragment.adapter);
			break;
		case 1001:
			fragment.reload();
			break;
		case 1004:
			fragment.hideLoading();
			// A missing network connection always gives the str_net toast; otherwise msg.obj's
			// text is shown if present.
			if (!Utils.isNetworkAvailable(fragment.context)) {
				Utils.showToast(R.string.str_net);
			} else if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast(R.string.str_net);
			}
			break;
		}
	}
}
