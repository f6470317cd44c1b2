/*
 * Routes a tap on a home list row by the Listitem in the view's tag. Ad rows open their link
 * through AdManager. Rows with sugfrom 1 open PicInfoActivity with the whole home list and the
 * row's position. All other rows open the article action with a one-item list. Both screen
 * launches use the page enter and exit animations.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ellavel.ad.AdManager;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.PicInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;

class HomeItemClickListener
  implements View.OnClickListener
{
  final HomeFragment fragment;
  
  HomeItemClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    Listitem tag = (Listitem)view.getTag();
    if ("true".equals(tag.isad))
    {
      AdManager.openLink(this.fragment.context, tag.other);
    }
    else if (tag.sugfrom.intValue() == 1)
    {
      Intent intent = new Intent();
      intent.setClass(this.fragment.context, PicInfoActivity.class);
      intent.putExtra("item", tag);
      intent.putExtra("type", "2");
      intent.putExtra("items", (Serializable)this.fragment.data.list);
      // indexOf relies on Listitem equality and returns -1 if the tag is not in the list.
      intent.putExtra("position", this.fragment.data.list.indexOf(tag));
      this.fragment.startActivity(intent);
      ((Activity)this.fragment.context).overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
    }
    else
    {
      ArrayList list = new ArrayList();
      list.add(tag);
      Intent intent = new Intent();
      intent.setAction(this.fragment.context.getResources().getString(R.string.article_action));
      intent.putExtra("item", tag);
      intent.putExtra("items", list);
      // The list holds only the tag, so the position is always 0.
      intent.putExtra("position", list.indexOf(tag));
      this.fragment.startActivity(intent);
      ((Activity)this.fragment.context).overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
    }
  }
}
