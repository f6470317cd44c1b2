package com.ellavel.fragment;

import android.view.View;

import com.ellavel.entity.Listitem;

class FavItemClickListener
  implements View.OnClickListener
{
  final PicSPListFragment fragment;
  
  FavItemClickListener(PicSPListFragment paramPicSPListFragment)
  {
    this.fragment = paramPicSPListFragment;
  }
  
  public void onClick(View paramView)
  {
    // The row's tag must hold its Listitem, or the cast fails.
    Listitem item = (Listitem)paramView.getTag();
    this.fragment.openDetail(item);
  }
}
