/*
 * Deletes the favorite attached to the clicked view. The view's tag must be a Listitem, whose
 * n_mark selects the listitemfa rows to delete. The fragment then reloads its first page so the
 * list reflects the deletion.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Listitem;

class FavDeleteClickListener
  implements View.OnClickListener
{
  final PicSPListFragment fragment;
  
  FavDeleteClickListener(PicSPListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    Listitem tag = (Listitem)view.getTag();
    DatabaseManager.getInstance().delete("listitemfa", "n_mark=?", new String[] { tag.n_mark });
    this.fragment.loadFirstPage();
  }
}
