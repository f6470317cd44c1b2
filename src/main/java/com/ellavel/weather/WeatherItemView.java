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
    
    /**
     * Inflates one forecast cell and adds it to ll at once; c must be an Activity because of the
     * cast.
     */
    public WeatherItemView(Context c, LinearLayout ll)
    {
    	this.context = c;
    	this.view = ((Activity)this.context).getLayoutInflater().inflate(0x7f030087, null, true);
    	ll.addView(this.view);
        this.icon = (ImageView)this.view.findViewById(0x7f05017f);
        this.dateText = (TextView)this.view.findViewById(0x7f05017d);
        this.lunarText = (TextView)this.view.findViewById(0x7f05017e);
        this.weatherText = (TextView)this.view.findViewById(0x7f050180);
        this.rangeText = (TextView)this.view.findViewById(0x7f050181);
        
     
    }

    /**
     * Can be called again on the same view to rebind.
     */
    public void bind(WeatherInfo info)
    {
    	this.info = info;
        this.icon.setImageResource(WeatherUtils.getIconRes(info.weatherCode));
        
        // A null date leaves the date and weekday texts as they were.
        if (info.date != null)
        {
            this.dateText.setText(WeatherUtils.formatMonthDay(info.date));
            this.lunarText.setText(WeatherUtils.getWeekday(info.date));
        }
        this.weatherText.setText(info.weather);
        this.rangeText.setText(WeatherUtils.formatTempRange(info.minTemp, info.maxTemp));
    }
}
