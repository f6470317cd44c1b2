/*
 * Downloads one image from the given URL on its own thread, but only when image/<fileName> is not
 * already stored. Any exception is printed and the thread ends without rethrowing.
 */
package com.ellavel.fragment;

import com.slidingmenu.lib.extend.ImageLoadUtils;
import com.utils.FileUtils;

class GuanlianImageDownloadThread
  extends Thread
{
  private final String fileName;
  private final String url;
  
  GuanlianImageDownloadThread(GuanlianArticleWebViewClient client, String fileName, String url)
  {
    this.fileName = fileName;
    this.url = url;
  }
  
  public void run()
  {
    try
    {
      if (!FileUtils.isFileExist("image/" + this.fileName)) {
        ImageLoadUtils.downloadFile(this.url, null);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
