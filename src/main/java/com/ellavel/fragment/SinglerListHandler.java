/*
 * Handler holding a SinglerListFragment; it overrides no method, so its messages get base Handler
 * behaviour.
 */
package com.ellavel.fragment;

import android.os.Handler;

class SinglerListHandler extends Handler {
    final SinglerListFragment listFragment;

    SinglerListHandler(SinglerListFragment fragment) {
        listFragment = fragment;
    }
}
