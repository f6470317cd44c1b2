/*
 * Calls the weather and location servers and turns their JSON into app data. fetchWeather sends a
 * GET with user and device parameters and parses "today" as day 0 and each "future" entry as the
 * next day. It then replaces the city's cached rows through WeatherDao. queryProvince posts to a
 * reverse-geocoding url and reports the province, or failure, on the shared location handler.
 */
package com.ellavel.weather;

import android.os.Build;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.ellavel.share.DataFetcher;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherApi {
	
	
	/**
	 * Builds one WeatherInfo from a day object with index as its day offset. cur_temp, humidity
	 * and wind_level may be absent, while a missing required key throws JSONException.
	 */
	private static WeatherInfo parseWeather(JSONObject jsonobject, int index, String city) throws JSONException {
 		WeatherInfo weatherinfo = new WeatherInfo();
 		weatherinfo.index = index;
 		if (jsonobject.has("cur_temp")) {
 			weatherinfo.curTemp = jsonobject.getString("cur_temp");
 		} else {
 			// A missing cur_temp is stored as a fixed placeholder text, not null.
 			weatherinfo.curTemp = "无";
 		}
 		
 		weatherinfo.city = city;
 		weatherinfo.maxTemp = jsonobject.getString("max_temp");
 		weatherinfo.minTemp = jsonobject.getString("min_temp");
 		weatherinfo.weather = jsonobject.getString("weather");
 		weatherinfo.weatherCode = jsonobject.getInt("weather_code");
 		if (jsonobject.has("humidity")) {
 			weatherinfo.humidity = jsonobject.getString("humidity");
 		}
 		
 		if (jsonobject.has("wind_level")) {
 			weatherinfo.windLevel = jsonobject.getString("wind_level");
 		}
 		
 		weatherinfo.windDirection = jsonobject.getString("wind_direction");
 		weatherinfo.date = WeatherUtils.normalizeDate(jsonobject.getString("weather_date"));
 		return weatherinfo;
	}
	
	/**
	 * Returns today at index 0, then the future days in server order; e.g. three future entries
	 * give four items, index 0 to 3. Any failure, including a code other than 1, escapes as an
	 * unchecked throw.
	 */
	public static List fetchWeather(String url, String city) {
		try {
			// The device model is URL-encoded twice, so a space becomes + and then %2B.
			HttpGet req = new HttpGet(
					url + "&uid=" + PerfHelper.getStringData("p_user_setting") + "&pid=" + FinalVariable.pid + "&e="+ JniUtils.getkey() + "&mobile="
									+ URLEncoder.encode(URLEncoder.encode(Build.MODEL)) + "&platform=a");
			HttpResponse res = DataFetcher.getHttpClient().execute(req);
			
			String body = EntityUtils.toString(res.getEntity(), "utf-8");
			List weatherinfolist = new ArrayList();
			JSONObject jsonobject = new JSONObject(body);
			int code = jsonobject.getInt("code");
			if (code != 1) {
				// The server's msg becomes the exception message, which ForecastLoadTask reports
				// as its error text.
				throw new Exception(jsonobject.getString("msg"));
			} 
			JSONObject json_today = jsonobject.getJSONObject("today");
			WeatherInfo weatherInfo_today = WeatherApi.parseWeather(json_today,0,city);
			weatherinfolist.add(weatherInfo_today);
			JSONArray future = jsonobject.getJSONArray("future");
			for (int j = 0; j < future.length(); j++) {
				JSONObject json = future.getJSONObject(j);
				WeatherInfo weatherInfo = WeatherApi.parseWeather(json, j+1, city);
				weatherinfolist.add(weatherInfo);
			}
			// The cache is touched only after every day has parsed, so a bad response leaves the
			// old rows.
			WeatherDao.deleteForecast(city);
			WeatherDao.saveForecast(weatherinfolist);
			
			return weatherinfolist; 
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Posts to url and reports on ShareApplication.locationHandler: what=2 carries the first province name
	 * found, otherwise what=0. Any code other than "0" or "1" sends nothing, and parse errors
	 * propagate to the caller.
	 */
	public static void queryProvince(String url) throws JSONException {
		if (ShareApplication.locationHandler == null) {
			return;
		}
		// Taken before the request so whichever branch runs can fill and send it.
		Message msg = ShareApplication.locationHandler.obtainMessage();
        String str = DataFetcher.post(url, new ArrayList());
        JSONObject obj = new JSONObject(str);
        
        // Compared as text, so a numeric 1 and the string "1" both match.
        String code = obj.get("code").toString();
        if (code.equals("0") && ShareApplication.locationHandler != null) {
        	msg.what = 0;
        	ShareApplication.locationHandler.sendMessage(msg);
        } else if (code.equals("1") && ShareApplication.locationHandler != null) {
        	JSONArray placemarks = obj.getJSONArray("list");
        	int placeLength = placemarks.length();
        	String provinceName = null;
        	// The first place holding a province wins; e.g. [{}, {province:{name:X}}] sends what=2
        	// with X.
        	for (int i = 0; i < placeLength; i++) {
        		JSONObject place = placemarks.getJSONObject(i);
        		if (!place.has("province"))
        			continue;
        		JSONObject province = place.getJSONObject("province");
        		provinceName = province.getString("name");
        		msg.what = 2;
        		msg.obj = provinceName;
        		ShareApplication.locationHandler.sendMessage(msg);
        		return;
        	}
        	if (ShareApplication.locationHandler != null) {
        		msg.what = 0;
        		ShareApplication.locationHandler.sendMessage(msg);
        	}
        }
	}

	// Rethrows any throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
      throws T
  {
		// At the call site T is inferred as RuntimeException, so the unchecked cast lets a checked
		// throwable pass through unchanged.
		throw (T) thrown;
    }
}
