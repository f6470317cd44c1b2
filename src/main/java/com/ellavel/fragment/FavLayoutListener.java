/*
 * Runs the fragment's bindTopButton after the first global layout of rootView. It then unregisters
 * itself, so later layouts do not call it again.
 */
package com.ellavel.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class FavLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final PicSPListFragment fragment;
  private final View rootView;
  
  FavLayoutListener(PicSPListFragment fragment, View rootView)
  {
    this.fragment = fragment;
    this.rootView = rootView;
  }
  
  public void onGlobalLayout()
  {
    this.fragment.bindTopButton();
    this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
