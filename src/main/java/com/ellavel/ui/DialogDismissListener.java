/*
 * A dialog button listener whose click does nothing, so the button has only the dialog's own
 * behaviour. The SettingActivty reference is stored but never read.
 */
package com.ellavel.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final SettingActivty activity;

    DialogDismissListener(SettingActivty settingactivty) {
        activity = settingactivty;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
