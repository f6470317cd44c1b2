/*
 * Adds city, type and days parameters to the base url and fetches that forecast through
 * WeatherApi.
 */
package com.ellavel.weather;

import java.util.List;

public class WeatherFetcher {
	public static List fetchForecast(String baseUrl, String city, int type, int days)
    {
        
        String url = baseUrl + "&city=" + city + "&type=" + type + "&days=" + days;
        return WeatherApi.fetchWeather(url, city);
    }
}
