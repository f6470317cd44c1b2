/*
 * Runs the fragment's fetchData off the UI thread for pull-to-refresh and ignores any exception it
 * throws. onPostExecute then tells refreshView the refresh is complete, whether or not the fetch
 * worked.
 */
package com.ellavel.fragment;

import android.os.AsyncTask;

class HomeRefreshTask
  extends AsyncTask<Void, Void, String[]>
{
  final HomeFragment fragment;
  
  HomeRefreshTask(HomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  protected String[] doInBackground(Void... params)
  {
    try
    {
      this.fragment.fetchData();
    }
    catch (Exception e) {}
    return null;
  }
  
  @Override
  protected void onPostExecute(String[] result)
  {
    this.fragment.refreshView.onRefreshComplete();
    super.onPostExecute(result);
  }
}
