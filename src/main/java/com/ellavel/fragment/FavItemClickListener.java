/*
 * Opens the detail screen for a tapped favorite. It reads the Listitem from the clicked view's tag
 * and passes it to the fragment's openDetail.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.entity.Listitem;

class FavItemClickListener
  implements View.OnClickListener
{
  final PicSPListFragment fragment;
  
  FavItemClickListener(PicSPListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    Listitem item = (Listitem)view.getTag();
    this.fragment.openDetail(item);
  }
}
