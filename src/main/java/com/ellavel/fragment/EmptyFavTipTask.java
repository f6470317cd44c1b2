/*
 * Shows the empty-favorites hint. It finds the empty_hint TextView in the fragment's root view,
 * stores it in hintView, sets its fixed text and makes it visible.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.TextView;

class EmptyFavTipTask
  implements Runnable
{
  final PicSPListFragment fragment;
  
  EmptyFavTipTask(PicSPListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    this.fragment.hintView = ((TextView)this.fragment.rootView.findViewById(R.id.empty_hint));
    this.fragment.hintView.setText("你還沒有收藏视频，快去收藏吧～");
    this.fragment.hintView.setVisibility(View.VISIBLE);
  }
}
