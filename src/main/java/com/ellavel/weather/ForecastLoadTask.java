/*
 * Loads the screen's forecast off the main thread and shows it. onPreExecute shows the loading
 * panel, and doInBackground fills results and returns null or an error text. onPostExecute then
 * either copies results into the activity's list and calls showWeather, or shows a no-data
 * message.
 */
package com.ellavel.weather;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ForecastLoadTask extends AsyncTask {
    final WeatherActivity activity;
    /**
     * Starts empty and is replaced by the fetched list on success.
     */
    List results;
    
    ForecastLoadTask(WeatherActivity wa){
    	super();
    	results = new ArrayList();
    	
    	activity = wa;
    }
    
    /**
     * Runs in the background: fetches the screen's city with type 1 and days 6, then returns null on
     * success or the error message (the exception itself when it has no message).
     */
    protected String loadWeather( Object obj[] ){
    	String error = null;
    	try {
    		this.results = WeatherFetcher.fetchForecast(this.activity.context.getResources().getString(R.string.api_url),
			        this.activity.city, 1, 6);
    	} catch (Exception e) {
    		e.printStackTrace();
    		error = e.getMessage() != null ? e.getMessage() : e.toString();
    	}
		    
    	return error;
    }
    
    protected void showResult( String error ){
    	if (error == null){
    		// A successful but empty fetch changes nothing, so the loading panel stays up.
    		if (!this.results.isEmpty()) {
    			this.activity.layoutLoading.setVisibility(View.GONE);
    			this.activity.list.clear();
    			this.activity.list.addAll(results);
    			this.activity.showWeather();
    		}
    	} else {
    		this.activity.pgbLoading.setVisibility(View.GONE);
    		this.activity.tvLoading.setText("暂无天气信息");
    		// The label is clickable only after a failure; onPreExecute turns this off again.
    		this.activity.tvLoading.setClickable(true);
    	}
    }
    
    protected Object doInBackground( Object obj[] ){
    	return this.loadWeather(obj);
    }
    
    protected void onPostExecute( Object result ){
    	this.showResult((String)result);
    }
    
    protected void onPreExecute(){
    	super.onPreExecute();
    	this.activity.layoutLoading.setVisibility(View.VISIBLE);
    	this.activity.pgbLoading.setVisibility(View.VISIBLE);
    	this.activity.tvLoading.setText(this.activity.context.getString(R.string.weather_loading));
    	this.activity.tvLoading.setClickable(false);
    }
}
