/*
 * Handles home load results on the UI thread. The footer is hidden for every message. Codes 1001
 * and 1011 show the items, 1004 shows an error toast, and every other code only hides the footer.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.loadimage.Utils;

class HomeMessageHandler
  extends Handler
{
  final HomeFragment fragment;
  
  HomeMessageHandler(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void handleMessage(Message msg)
  {
    this.fragment.footerView.setVisibility(View.GONE);
    switch (msg.what)
    {
    case 1002: 
    case 1003: 
    case 1005: 
    case 1006: 
    case 1007: 
    case 1008: 
    case 1009: 
    case 1010: 
    default: 
      break;
    case 1001: 
    case 1011: 
      this.fragment.showItems();
      break;
    case 1004: 
      // With no network, the network message wins over msg.obj. Otherwise msg.obj is shown,
      // falling back to the same network message when it is null.
      if (!Utils.isNetworkAvailable(this.fragment.context)) {
        Utils.showToast(R.string.str_net);
      } else if (msg.obj != null) {
        Utils.showToast(msg.obj.toString());
      } else {
        Utils.showToast(R.string.str_net);
      }
      break;
    }
  }
}
