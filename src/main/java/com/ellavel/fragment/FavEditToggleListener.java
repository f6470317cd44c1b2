/*
 * Toggles favorites edit mode, which is kept only in the fav_edit_state preference. Each click
 * flips that preference and swaps the edit icon between its pressed and normal images. It then
 * calls notifyDataSetChanged so the list rows redraw for the new mode.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.ImageView;

import com.utils.PerfHelper;

class FavEditToggleListener
  implements View.OnClickListener
{
  final PicSPListFragment fragment;
  private final ImageView editIcon;
  
  FavEditToggleListener(PicSPListFragment fragment, ImageView editIcon)
  {
    this.fragment = fragment;
    this.editIcon = editIcon;
  }
  
  public void onClick(View view)
  {
    if (!PerfHelper.getBooleanData("fav_edit_state"))
    {
      PerfHelper.setInfo("fav_edit_state", true);
      this.editIcon.setImageResource(R.drawable.ic_actionbar_edit_pressed);
      this.fragment.adapter.notifyDataSetChanged();
    }
    else
    {
      PerfHelper.setInfo("fav_edit_state", false);
      this.editIcon.setImageResource(R.drawable.ic_actionbar_edit_normal);
      this.fragment.adapter.notifyDataSetChanged();
    }
  }
}
