/*
 * Flips WeiboBangdingActivity.tuijian_switch on each click and sets switch_on or switch_off as the
 * image background to match. WeiboBindWebViewClient reads the flag after a bind to decide whether
 * to call sendRecommend.
 */
package com.ellavel.ui;

import android.view.View;

class TuijianSwitchListener implements android.view.View.OnClickListener {
    final WeiboBangdingActivity activity;

    TuijianSwitchListener(WeiboBangdingActivity weibobangdingactivity) {
        activity = weibobangdingactivity;
    }

    public void onClick(View view) {
        if (activity.tuijian_switch) {
            activity.tuijian_switch_imageview.setBackgroundResource(R.drawable.switch_off);
            activity.tuijian_switch = false;
            return;
        } else {
            activity.tuijian_switch_imageview.setBackgroundResource(R.drawable.switch_on);
            activity.tuijian_switch = true;
            return;
        }
    }
}
