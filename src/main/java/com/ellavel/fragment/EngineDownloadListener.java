/*
 * Listens to the player engine install. Download progress is stored on the fragment as loadState
 * (have) and pageState (total), and also kept as a have/total string. Before install, that string
 * is appended to the log, the fragment's load thread is interrupted and notification 1111 is
 * cancelled.
 */
package com.ellavel.fragment;

import com.baidu.cyberplayer.sdk.BEngineManager;

class EngineDownloadListener
  implements BEngineManager.OnEngineListener
{
  final GuanlianAraticleFragment fragment;
  String engineLog = "";
  String downloadLogPrefix = "install engine: onDownload   ";
  String progressText = "";
  
  EngineDownloadListener(GuanlianAraticleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public int onDownload(int total, int have)
  {
    this.progressText = (have + "/" + total);
    this.fragment.loadState = have;
    this.fragment.pageState = total;
    return 0;
  }
  
  public void onInstalled(int result) {}
  
  public int onPreInstall()
  {
    this.engineLog = (this.engineLog + this.progressText);
    this.engineLog = (this.engineLog + "\n");
    this.engineLog = (this.engineLog + "install engine: onPreInstall.\n");
    this.fragment.loadThread.interrupt();
    this.fragment.notificationManager.cancel(1111);
    return 0;
  }
  
  public boolean onPrepare()
  {
    // onPrepare replaces any earlier log text, so each install starts a new log.
    this.engineLog = "install engine: onPrepare.\n";
    return true;
  }
}
