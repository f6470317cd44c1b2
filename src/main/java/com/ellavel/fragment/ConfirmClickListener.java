/*
 * Dialog button handler that starts the engine install through the fragment it holds, whichever
 * dialog or button was clicked.
 */
package com.ellavel.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final GuanlianAraticleFragment fragment;

    ConfirmClickListener(GuanlianAraticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.startEngineInstall();
    }
}
