/*
 * Inflates one weather_item row, appends it to the given LinearLayout and fills it from a
 * WeatherInfo. The constructor adds the row and finds its icon and text views once. bind can then
 * be called again to show another day in the same row.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeatherItemView
{
    Context context;
    View view; 
    WeatherInfo info; 
    TextView dateText; 
    TextView lunarText; 
    ImageView icon; 
    TextView weatherText; 
    TextView rangeText; 
    String cityName = null; 
    
    public WeatherItemView(Context c, LinearLayout ll)
    {
    	this.context = c;
    	// The context must be an Activity, since its layout inflater is used; any other Context
    	// throws ClassCastException.
    	this.view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.weather_item, null, true);
    	ll.addView(this.view);
        this.icon = (ImageView)this.view.findViewById(R.id.weather_item_icon);
        this.dateText = (TextView)this.view.findViewById(R.id.weather_item_date);
        this.lunarText = (TextView)this.view.findViewById(R.id.weather_item_lunar);
        this.weatherText = (TextView)this.view.findViewById(R.id.weather_item_weather);
        this.rangeText = (TextView)this.view.findViewById(R.id.weather_item_range);
        
     
    }

    public void bind(WeatherInfo info)
    {
    	this.info = info;
        this.icon.setImageResource(WeatherUtils.getIconRes(info.weatherCode));
        
        // With a null date, the date and weekday labels keep their previous text.
        if (info.date != null)
        {
            this.dateText.setText(WeatherUtils.formatMonthDay(info.date));
            this.lunarText.setText(WeatherUtils.getWeekday(info.date));
        }
        this.weatherText.setText(info.weather);
        this.rangeText.setText(WeatherUtils.formatTempRange(info.minTemp, info.maxTemp));
    }
}
