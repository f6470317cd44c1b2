/*
 * Updates the fragment's download notification from messages with what 0. arg1 is the progress bar
 * maximum and arg2 the progress, also shown as arg2/arg1 text. The notification is reposted under
 * id 1111, the same id EngineDownloadListener cancels before install.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;

class GuanlianDownloadProgressHandler
  extends Handler
{
  final GuanlianAraticleFragment fragment;
  
  GuanlianDownloadProgressHandler(GuanlianAraticleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0: 
      this.fragment.notification.contentView.setProgressBar(R.id.download_progress, msg.arg1, msg.arg2, false);
      this.fragment.notification.contentView.setTextViewText(R.id.download_text, msg.arg2 + "/" + msg.arg1);
      this.fragment.notificationManager.notify(1111, this.fragment.notification);
      return;
    }
  }
}
