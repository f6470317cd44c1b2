/*
 * One day's weather for a city, as parsed from the server and kept in the forecast cache; index is
 * the day offset, 0 for today. The int constructor sets the text fields to "-" and weatherCode to
 * 0, except date, which stays null.
 */
package com.ellavel.weather;

import java.io.Serializable;

public class WeatherInfo implements Serializable
{
  public String curTemp;
  public String date;
  public int index;
  public String maxTemp;
  public String minTemp;
  public int weatherCode;
  public String weather;
  public String humidity;
  public String windLevel;
  public String windDirection;
  public String city;
  
  public WeatherInfo() {
  }
  
  public WeatherInfo(int index)
  {
    this.index = index;
    this.curTemp = "-";
    this.maxTemp = "-";
    this.minTemp = "-";
    this.curTemp = "-";
    this.weatherCode = 0;
    this.weather = "-";
    this.humidity= "-";
    this.windLevel = "-";
    this.windDirection = "-";
    this.date = null;
    this.city = "-";
  }
}
