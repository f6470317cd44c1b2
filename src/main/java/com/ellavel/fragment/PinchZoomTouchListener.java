/*
 * Turns two-finger pinches on the article WebView into font-size steps. Every event is passed
 * first to the fragment's gestureDetector. ACTION_POINTER_2_DOWN records both finger positions.
 * ACTION_MOVE compares the finger spacing with the last recorded spacing and sets the fragment's
 * enabled and finished flags. ACTION_UP then applies at most one size step through the
 * p_text_setting preference and the page's fontSize script. Returning false leaves each event to
 * the WebView as well.
 */
package com.ellavel.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ellavel.app.ShareApplication;
import com.ellavel.loadimage.Utils;
import com.utils.PerfHelper;

class PinchZoomTouchListener
  implements View.OnTouchListener
{
  final GuanlianAraticleFragment fragment;
  /**
   * A value of -1 in both lastX0 and lastX1 means no pinch is being tracked. The initial 0 values
   * still allow tracking to start.
   */
  private float lastX0 = 0.0F;
  private float lastY0 = 0.0F;
  private float lastX1 = 0.0F;
  private float lastY1 = 0.0F;
  private float curX0 = 0.0F;
  private float curY0 = 0.0F;
  private float curX1 = 0.0F;
  private float curY1 = 0.0F;
  
  PinchZoomTouchListener(GuanlianAraticleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    this.fragment.gestureDetector.onTouchEvent(event);
    float disNew;
    String textType;
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
    case MotionEvent.ACTION_CANCEL: 
    case MotionEvent.ACTION_OUTSIDE: 
    case MotionEvent.ACTION_POINTER_2_UP: 
    default: 
      break;
    case MotionEvent.ACTION_POINTER_2_DOWN: 
      if (event.getPointerCount() == 2)
      {
        this.lastX0 = event.getX(0);
        this.lastY0 = event.getY(0);
        this.lastX1 = event.getX(1);
        this.lastY1 = event.getY(1);
      }
      break;
    case MotionEvent.ACTION_UP: 
      // When the last finger lifts, one pointer remains in the event, so the saved positions are
      // reset to -1.
      if (event.getPointerCount() < 2)
      {
        this.lastX0 = -1.0F;
        this.lastY0 = -1.0F;
        this.lastX1 = -1.0F;
        this.lastY1 = -1.0F;
      }
      textType = PerfHelper.getStringData("p_text_setting");
      // enabled records the pinch direction: true for pinch-in, false for pinch-out. Pinch-in
      // steps b→m, m→s, and s stays s. Pinch-out steps s→m, m→b, and b stays b. With an unknown
      // setting only the flag is cleared.
      if (this.fragment.finished)
      {
        // finished is cleared before the step is applied, so one pinch changes the size by at most
        // one step.
        this.fragment.finished = false;
        if (this.fragment.enabled)
        {
          if ("s".equals(textType))
          {
            Utils.showToast("已经调整到小号字体");
            PerfHelper.setInfo("p_text_setting", "s");
            this.fragment.webView.loadUrl("javascript:fontSize('s')");
          }
          else if ("m".equals(textType))
          {
            Utils.showToast("已经调整到小号字体");
            PerfHelper.setInfo("p_text_setting", "s");
            this.fragment.webView.loadUrl("javascript:fontSize('s')");
          }
          else if ("b".equals(textType))
          {
            this.fragment.webView.loadUrl("javascript:fontSize('m')");
            PerfHelper.setInfo("p_text_setting", "m");
            Utils.showToast("已经调整到中号字体");
          }
        }
        else if ("s".equals(textType))
        {
          Utils.showToast("已经调整到中号字体");
          PerfHelper.setInfo("p_text_setting", "m");
          this.fragment.webView.loadUrl("javascript:fontSize('m')");
        }
        else if ("m".equals(textType))
        {
          Utils.showToast("已经调整到大号字体");
          this.fragment.webView.loadUrl("javascript:fontSize('b')");
          PerfHelper.setInfo("p_text_setting", "b");
        }
        else if ("b".equals(textType))
        {
          Utils.showToast("已经调整到大号字体");
          this.fragment.webView.loadUrl("javascript:fontSize('b')");
          PerfHelper.setInfo("p_text_setting", "b");
        }
      }
      break;
    case MotionEvent.ACTION_MOVE: 
      if (event.getPointerCount() == 2) {
        if ((this.lastX0 != -1.0F) || (this.lastX1 != -1.0F))
        {
          this.curX0 = event.getX(0);
          this.curY0 = event.getY(0);
          this.curX1 = event.getX(1);
          this.curY1 = event.getY(1);
          // Spacing is the straight-line distance between the two fingers. For example, fingers at
          // (0,0) and (300,400) are 500 apart; if they move to 470 apart, 500 - 470 >= 25 counts
          // as a pinch-in.
          float disOld = (float)Math.sqrt(Math.pow(this.lastX1 - this.lastX0, 2.0D) + Math.pow(this.lastY1 - this.lastY0, 2.0D));
          disNew = (float)Math.sqrt(Math.pow(this.curX1 - this.curX0, 2.0D) + Math.pow(this.curY1 - this.curY0, 2.0D));
          Log.e("onTouch", "disOld=" + disOld + "|" + "disNew=" + disNew);
          // A change of less than 25 in either direction leaves both flags as they were.
          if (disOld - disNew >= 25.0F)
          {
            this.fragment.enabled = true;
            this.fragment.finished = true;
            if (ShareApplication.debug) {
              Log.e("onTouch", "缩小");
            }
          }
          else if (disNew - disOld >= 25.0F)
          {
            this.fragment.enabled = false;
            this.fragment.finished = true;
            if (ShareApplication.debug) {
              Log.e("onTouch", "放大");
            }
          }
          // The baseline moves on every move event, so the 25 threshold applies to each step
          // rather than to the whole gesture; slow pinches may never cross it.
          this.lastX0 = this.curX0;
          this.lastX1 = this.curX1;
          this.lastY0 = this.curY0;
          this.lastY1 = this.curY1;
        }
      }
      break;
    }
    return false;
  }
}
