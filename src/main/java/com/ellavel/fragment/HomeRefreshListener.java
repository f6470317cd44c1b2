/*
 * Starts a new HomeRefreshTask on each pull-to-refresh, so every pull runs its own background
 * fetch.
 */
package com.ellavel.fragment;

import com.ellavel.view.PullListener;

class HomeRefreshListener
  implements PullListener
{
  final HomeFragment fragment;
  
  HomeRefreshListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onRefresh()
  {
    new HomeRefreshTask(this.fragment).execute(new Void[0]);
  }
}
