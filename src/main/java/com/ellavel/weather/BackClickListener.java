/*
 * Makes a view click act as the Back key on the weather screen, calling onKeyDown with a null
 * KeyEvent.
 */
package com.ellavel.weather;

import android.view.KeyEvent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WeatherActivity activity;
    
    BackClickListener(WeatherActivity wa){
    	super();
    	activity = wa;
    }
    
    public void onClick(View v){
    	this.activity.onKeyDown(KeyEvent.KEYCODE_BACK,null);
    }
}
