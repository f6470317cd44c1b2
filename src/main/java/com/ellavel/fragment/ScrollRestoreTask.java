/*
 * Restores the saved scroll position of the current article. When listitemfa holds a row whose
 * n_mark is the item's nid plus _tag, the stored article_mark_<nid> value is converted by
 * toScrollOffset. The WebView is then scrolled vertically to that offset; nothing happens if the
 * WebView is null.
 */
package com.ellavel.fragment;

import com.ellavel.dao.DatabaseManager;
import com.utils.PerfHelper;

class ScrollRestoreTask
  implements Runnable
{
  final GuanlianAraticleFragment fragment;
  
  ScrollRestoreTask(GuanlianAraticleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Doubles single quotes so the built n_mark fits inside the quoted literal of the count query.
   */
  private static String escapeSqlLiteral(String value)
  {
    return String.valueOf(value).replace("'", "''");
  }
  
  public void run()
  {
    if (this.fragment.webView != null) {
      if (DatabaseManager.getInstance().count("listitemfa", "n_mark='" + escapeSqlLiteral(this.fragment.currentItem.nid + "_tag") + "'") > 0L)
      {
        int location = PerfHelper.getIntData("article_mark_" + this.fragment.currentItem.nid);
        this.fragment.webView.scrollTo(0, this.fragment.toScrollOffset(location));
      }
    }
  }
}
