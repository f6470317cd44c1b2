/*
 * Maps message codes to UI updates on a WaterfallPicFragment: 1001 and 1011 reload the list, 1006
 * and 1002 show and hide load-more in optionsContent, 1004 reports a failure and 1007 the end of
 * data. Unlike the list handlers, the 1004 case calls no hideLoading.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

class WaterfallMessageHandler extends Handler {
    final WaterfallPicFragment fragment;

    WaterfallMessageHandler(WaterfallPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void handleMessage(Message msg) {
		// Runs before the switch, so every message, unknown codes included, hides the overlay.
		fragment.overlayView.setVisibility(View.GONE);
		switch (msg.what) {
		case 1011:
			// drop the current adapter and rebuild the list
			if (fragment.adapter != null) {
				if (fragment.adapter.items != null) {
					fragment.adapter.items.clear();
					fragment.adapter = null;
				}
			}
			fragment.reloadList();
			// updateAdapter receives the field's value after reloadList, not the adapter dropped
			// above.
			fragment.updateAdapter(fragment.adapter);
			break;

		case 1001:
			fragment.reloadList();
			break;
		case 1002:
			fragment.optionsContent.hideLoadMore();
			break;
		case 1004:
			// loading failed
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
			fragment.optionsContent.showLoadMore();
			break;
		case 1007:
			// no more data
			fragment.handler.sendEmptyMessage(1002);
			// Hiding load-more waits until the 1002 sent above is handled; with no msg.obj, a
			// fixed message is shown.
			if (msg.obj != null) {
				Utils.showToast(msg.obj.toString());
			} else {
				Utils.showToast("没有更多数据了");
			}
			break;
		}
	}

}
