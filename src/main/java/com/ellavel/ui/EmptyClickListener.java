/*
 * A click listener with an empty body. Attaching it makes the view take clicks without any effect,
 * and the activity field is unused.
 */
package com.ellavel.ui;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {
    final WeibofenxiangActivity activity;

    EmptyClickListener(WeibofenxiangActivity weibofenxiangactivity) {
        activity = weibofenxiangactivity;
    }

    public void onClick(View view) {
    }
}
