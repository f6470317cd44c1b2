package com.ellavel.fragment;

import android.os.AsyncTask;

class HomeRefreshTask
  extends AsyncTask<Void, Void, String[]>
{
  final HomeFragment fragment;
  
  HomeRefreshTask(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }
  
  @Override
  protected String[] doInBackground(Void... paramVarArgs)
  {
    try
    {
      // Errors are swallowed so onPostExecute always runs and the pull indicator always closes.
      this.fragment.fetchData();
    }
    catch (Exception localException) {}
    return null;
  }
  
  @Override
  protected void onPostExecute(String[] paramArrayOfString)
  {
    this.fragment.refreshView.onRefreshComplete();
    super.onPostExecute(paramArrayOfString);
  }
}
