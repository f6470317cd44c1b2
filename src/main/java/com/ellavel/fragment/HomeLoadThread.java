/*
 * Loads the home list in two passes on a background thread. Cached local data is shown first
 * through handler message 1001. Ads and the first network page are then fetched. The network
 * result is delivered only if category is unchanged since the thread started, with any ads placed
 * at the top. Any failure replaces data with an empty Data and reports it to onLoadFailed.
 */
package com.ellavel.fragment;

import com.ellavel.ad.AdManager;
import com.ellavel.dao.ApiConfig;
import com.ellavel.entity.Data;

import java.util.List;

class HomeLoadThread
  extends Thread
{
  String lastCategory;
  final HomeFragment fragment;
  
  HomeLoadThread(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    this.fragment.loading = true;
    // lastCategory snapshots the category so that a category switch during the network call
    // discards the stale result.
    this.lastCategory = this.fragment.category;
    try
    {
      this.fragment.data = this.fragment.loadLocalData(this.fragment.category, 0, this.fragment.pageSize, this.fragment.listType);
      if ((this.fragment.data != null) && (this.fragment.data.list != null) && (this.fragment.data.list.size() > 0)) {
        this.fragment.handler.sendEmptyMessage(1001);
      }
      List adList = AdManager.loadHomeAds();
      this.fragment.data = this.fragment.loadData(ApiConfig.listUrl, this.fragment.category, 0, this.fragment.pageSize, true, this.fragment.listType);
      if (this.fragment.category.equals(this.lastCategory))
      {
        if ((this.fragment.data != null) && (this.fragment.data.list != null) && (this.fragment.data.list.size() > 0) && (adList != null) && (adList.size() > 0)) {
          // The ads are added only when both lists are non-empty, and they go to the front of the
          // list.
          this.fragment.data.list.addAll(0, adList);
        }
        this.fragment.onDataLoaded(this.fragment.data, true);
      }
      return;
    }
    catch (Exception e)
    {
      this.fragment.data = new Data();
      this.fragment.onLoadFailed(e);
    }
    finally
    {
      // loading is cleared on every path, including errors.
      this.fragment.loading = false;
    }
  }
}
