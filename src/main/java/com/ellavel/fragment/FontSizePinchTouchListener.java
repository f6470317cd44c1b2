/*
 * Turns a two-finger pinch on the article view into a one-step font-size change. Every event first
 * goes to the fragment's gesture detector. A second finger going down records both pointer
 * positions, and each move compares the finger distance with the last recorded one. A shrink or
 * growth of at least 25 pixels sets fragment.enabled and fragment.finished. Lifting the finger
 * applies the change once, storing s, m or b in p_text_setting and passing it to the page through
 * a fontSize JavaScript call.
 */
package com.ellavel.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

class FontSizePinchTouchListener implements View.OnTouchListener {

    final AraticleFragment fragment;

    FontSizePinchTouchListener(AraticleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Last recorded pointer positions; they start at 0 and are set to -1 after a lift.
     */
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float newFirstX;
    private float newFirstY;
    private float newSecondX;
    private float newSecondY;

    public boolean onTouch(View v, MotionEvent event) {
        fragment.gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {// 触屏事件处理,从手势识别中滤过需要在这做代码的事件
        case MotionEvent.ACTION_POINTER_2_DOWN:
            if (event.getPointerCount() == 2) {
                firstX = event.getX(0);
                firstY = event.getY(0);
                secondX = event.getX(1);
                secondY = event.getY(1);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Skipped after a lift has set both x values to -1, until a new second-pointer down
            // with two pointers records fresh positions.
            if (event.getPointerCount() == 2 && (firstX != -1 || secondX != -1)) {
                newFirstX = event.getX(0);
                newFirstY = event.getY(0);
                newSecondX = event.getX(1);
                newSecondY = event.getY(1);
                // Example: fingers at (0,0) and (100,0) give disOld 100; after a move to (0,0) and
                // (60,0) disNew is 60, and 100 - 60 = 40 >= 25 marks a shrink.
                float disOld = (float) Math.sqrt(Math.pow(secondX - firstX, 2)
                        + Math.pow(secondY - firstY, 2));
                float disNew = (float) Math.sqrt(Math.pow(newSecondX
                        - newFirstX, 2)
                        + Math.pow(newSecondY - newFirstY, 2));
                Log.e("onTouch", "disOld=" + disOld + "|disNew=" + disNew);
                // A change under 25 pixels in either direction leaves enabled and finished as they
                // were.
                if ((disOld - disNew) >= 25) {
                    fragment.enabled = true;
                    fragment.finished = true;
                    if (ShareApplication.debug)
                        Log.e("onTouch", "缩小");
                } else if ((disNew - disOld) >= 25) {
                    fragment.enabled = false;
                    fragment.finished = true;
                    if (ShareApplication.debug)
                        Log.e("onTouch", "放大");
                }
                // The new positions become the baseline, so each move is measured against the
                // previous move rather than the first touch; a pinch that changes by less than 25
                // pixels per event never triggers.
                firstX = newFirstX;
                secondX = newSecondX;
                firstY = newFirstY;
                secondY = newSecondY;
            }
            break;
        case MotionEvent.ACTION_UP:
            // The positions are reset only when fewer than two pointers remain.
            if (event.getPointerCount() < 2) {
                firstX = -1;
                firstY = -1;
                secondX = -1;
                secondY = -1;
            }

            String defaltText_size = PerfHelper
                    .getStringData("p_text_setting");
            // Clearing finished here means one pinch applies at most one step, in the direction of
            // whichever move last crossed the threshold.
            if (fragment.finished) {
                fragment.finished = false;
                // Shrink: s stays s, m becomes s and b becomes m; any other stored value changes
                // nothing.
                if (fragment.enabled) {
                    if ("s".equals(defaltText_size)) {
                        Utils.showToast("已经调整到小号字体");
                        PerfHelper.setInfo("p_text_setting", "s");
                        fragment.webView
                                .loadUrl("javascript:fontSize('" + "s" + "')");
                    } else if ("m".equals(defaltText_size)) {
                        Utils.showToast("已经调整到小号字体");
                        PerfHelper.setInfo("p_text_setting", "s");
                        fragment.webView
                                .loadUrl("javascript:fontSize('" + "s" + "')");
                    } else if ("b".equals(defaltText_size)) {
                        fragment.webView
                                .loadUrl("javascript:fontSize('" + "m" + "')");
                        PerfHelper.setInfo("p_text_setting", "m");
                        Utils.showToast("已经调整到中号字体");
                    }
                } else {
                    // Grow: s becomes m, m becomes b and b stays b.
                    if ("s".equals(defaltText_size)) {
                        Utils.showToast("已经调整到中号字体");
                        PerfHelper.setInfo("p_text_setting", "m");
                        fragment.webView
                                .loadUrl("javascript:fontSize('" + "m" + "')");
                    } else if ("m".equals(defaltText_size)) {
                        Utils.showToast("已经调整到大号字体");
                        fragment.webView
                                .loadUrl("javascript:fontSize('" + "b" + "')");
                        PerfHelper.setInfo("p_text_setting", "b");
                    } else if ("b".equals(defaltText_size)) {
                        Utils.showToast("已经调整到大号字体");
                        fragment.webView
                                .loadUrl("javascript:fontSize('" + "b" + "')");
                        PerfHelper.setInfo("p_text_setting", "b");
                    }
                }
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false;
    }

}
