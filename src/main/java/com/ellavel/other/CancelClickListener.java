/*
 * Negative-button listener for the exit dialog in LeftAndRightActivity. Its empty onClick leaves
 * the dialog to close through the platform's default button dismissal.
 */
package com.ellavel.other;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final LeftAndRightActivity activity;

    CancelClickListener(LeftAndRightActivity leftandrightactivity) {
        super();
        activity = leftandrightactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
