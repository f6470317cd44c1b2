/*
 * Maps integer message codes to UI updates on a YdphbListFragment: 1001 and 1011 reload, 1006 and
 * 1002 add and remove the loading footer, 1004 reports a load failure and 1007 the end of data. It
 * works on the fragment's adapter, listView, footerView and handler fields, on the thread whose
 * looper it was built with.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

class YdphbMessageHandler extends Handler {
    final YdphbListFragment fragment;

    YdphbMessageHandler(YdphbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void handleMessage(Message msg) {
		// Runs before the switch, so every message, unknown codes included, hides the progress
		// bar.
		fragment.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 1011:
			// drop the current adapter and rebuild the list
			if (fragment.adapter != null) {
				if (fragment.adapter.items != null) {
					fragment.adapter.items.clear();
					fragment.adapter = null;
				}
			}
			fragment.reload();
			// updateAdapter receives the field's value after reload, not the adapter dropped
			// above.
			fragment.updateAdapter(fragment.adapter);
			break;

		case 1001:
			fragment.reload();
			break;
		case 1002:
			// remove the loading footer
			if (fragment.listView != null
					&& fragment.footerView != null
					&& fragment.listView.getFooterViewsCount() > 0) {
				try {
					fragment.listView.removeFooterView(fragment.footerView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			fragment.hideLoading();
			break;
		case 1004:
			// loading failed
			fragment.hideLoading();
			if (!Utils.isNetworkAvailable(fragment.context)) {
				Utils.showToast(R.string.str_net);
			}else {
				if (msg.obj != null) {
					Utils.showToast(msg.obj.toString());
				} else {
					Utils.showToast(R.string.str_net);
				}
			}
			break;
		case 1006:
			// show the loading footer
			if (fragment.listView != null
					&& fragment.footerView != null
					&& fragment.listView.getFooterViewsCount() == 0) {
				fragment.listView.addFooterView(fragment.footerView);
			}
			break;
		case 1007:
			// no more data
			fragment.handler.sendEmptyMessage(1002);
			// The toast shows at once, while footer removal waits until the 1002 sent above is
			// handled; with no msg.obj, errorMessageRes is shown.
			if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast(fragment.errorMessageRes);
			}
			break;
		}
	}
}
