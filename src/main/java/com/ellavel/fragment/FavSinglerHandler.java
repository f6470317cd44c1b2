/*
 * Handles the favourites list fragment by message code: reloading, removing or adding the list
 * footer, hiding the loading view and showing error toasts. Codes can chain through the fragment's
 * own handler, as 1007 posts 1002. Code 1011 resets the adapter before reloading.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

class FavSinglerHandler extends Handler {
    final FavSinglerListFragment fragment;

    FavSinglerHandler(FavSinglerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, including codes with no case below.
        this.fragment.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                this.fragment.reload();
                break;
            case 1002:
                // The footer is removed only when both views exist and at least one footer is
                // attached. The catch keeps a failed removal from skipping hideLoading.
                if (!(this.fragment.listView == null || this.fragment.footerView == null || this.fragment.listView.getFooterViewsCount() <= 0)) {
                    try {
                        this.fragment.listView.removeFooterView(this.fragment.footerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.fragment.hideLoading();
                return;
            case 1004:
                this.fragment.hideLoading();
                // With no network, the generic network string is shown even when msg.obj has text.
                // With a network, the obj text is shown, or the same string when obj is null.
                if (!Utils.isNetworkAvailable(this.fragment.context)) {
                    Utils.showToast(R.string.str_net);
                    return;
                } else if (msg.obj != null) {
                    Utils.showToast(msg.obj.toString());
                    return;
                } else {
                    Utils.showToast(R.string.str_net);
                    return;
                }
            case 1006:
                // The footer is added only when none is attached, so repeated 1006 messages don't
                // stack footers.
                if (!(this.fragment.listView == null || this.fragment.footerView == null || this.fragment.listView.getFooterViewsCount() != 0)) {
                    this.fragment.listView.addFooterView(this.fragment.footerView);
                }
                break;
            // 1007 sends 1002 to drop the footer. It then shows the message text, or errorMessageRes
            // when there is none.
            case 1007:
                this.fragment.handler.sendEmptyMessage(1002);
                if (msg.obj != null) {
                    Utils.showToast(msg.obj.toString());
                    return;
                } else {
                    Utils.showToast(this.fragment.errorMessageRes);
                    return;
                }
            // 1011 clears and discards the adapter before reloading. updateAdapter then gets
            // whatever reload left in adapter.
            case 1011:
                if (!(this.fragment.adapter == null || this.fragment.adapter.items == null)) {
                    this.fragment.adapter.items.clear();
                    this.fragment.adapter = null;
                }
                this.fragment.reload();
                this.fragment.updateAdapter(this.fragment.adapter);
                break;
        }
    }
}
