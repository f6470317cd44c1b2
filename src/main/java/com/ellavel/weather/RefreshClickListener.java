/*
 * Starts a fresh ForecastLoadTask on each click, because an AsyncTask instance can execute only
 * once.
 */
package com.ellavel.weather;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final WeatherActivity activity;
    
    RefreshClickListener(WeatherActivity wa){
    	super();
    	activity = wa;
    }
    
    public void onClick(View v){
        new ForecastLoadTask(this.activity).execute();
    }
}
