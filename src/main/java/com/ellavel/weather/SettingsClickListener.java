/*
 * Opens the change-city screen by the action string from resources, for result with request code
 * 0. It then sets the page_enter and page_exit animations, which must follow the start call.
 */
package com.ellavel.weather;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final WeatherActivity activity;
    
    SettingsClickListener(WeatherActivity wa){
    	super();
    	activity = wa;
    }
    
    public void onClick(View v){
    	Intent it = new Intent();
    	it.setAction(this.activity.context.getResources().getString(R.string.change_city_action));
    	this.activity.startActivityForResult(it, 0);
    	this.activity.overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
    }
}
