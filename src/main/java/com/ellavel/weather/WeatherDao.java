/*
 * Serves two stores. One is a read-only region database, copied from the assets and opened when
 * the class loads. The other is the DatabaseManager app database, which caches forecasts per city.
 * The region side builds the province-to-city tree and answers name searches. The cache side
 * deletes, inserts and reads weather rows, which WeatherApi writes after each fetch.
 */
package com.ellavel.weather;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellavel.app.ShareApplication;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.entity.Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeatherDao {
	/**
	 * App database for the forecast cache; each cache method fetches it again if it is null.
	 */
	static DatabaseManager dao = DatabaseManager.getInstance();
	/**
	 * The read-only region database is libResidence.db.so, shipped in the assets and copied to the
	 * app's private lib directory (app_lib), opened once when the class loads.
	 */
	static String dbDir = ShareApplication.context.getDir("lib", Context.MODE_PRIVATE).getPath() + "/";
	static SQLiteDatabase db = SQLiteDatabase.openDatabase(installDb((new StringBuilder(String.valueOf(dbDir)))
            .append("libResidence.db.so").toString()), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

	/**
	 * Copies the asset of the same name to path when no file is there yet; returns path.
	 */
	private static String installDb(String path) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				// The asset is looked up by the file name alone, libResidence.db.so.
				InputStream in = ShareApplication.context.getAssets().open(file.getName());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read reports end of stream.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				// The copy runs during class initialization, so this exception stops WeatherDao
				// from loading.
				throw new IllegalStateException("cannot install " + path, e);
			}
		}
		return path;
	}

	/**
	 * Walks every province by pid and its cities by cid, with one city query per province. Returns
	 * Data with list holding the provinces and obj mapping each province name to its city list.
	 * Provinces and cities named 香港, 澳门 or 台湾 are left out of both.
	 */
	public static Data loadProvinceTree() {
		Data data = new Data();
		List provinces = new ArrayList();
		Map cityTree = new HashMap();
		Cursor provinceRows = db.query("province_table", null, null, null, null, null, "pid");
		Cursor cities = null;
		while(provinceRows.moveToNext()) {
			Province province = new  Province();
			province.provinceId = provinceRows.getString(provinceRows.getColumnIndex("pid"));
			cities = db.query("city_table", null, "pid="+province.provinceId, null, null, null, "cid");
			List cityList = new ArrayList();
			
			while(cities.moveToNext()) {
				City city = new City();
				city.provinceId = cities.getString(cities.getColumnIndex("pid"));
				city.cityId = cities.getString(cities.getColumnIndex("cid"));
				city.cityName = cities.getString(cities.getColumnIndex("cname"));
				if ( "香港".equals(city.cityName)  || "澳门".equals(city.cityName) || "台湾".equals(city.cityName) ) {}
				else { 
					cityList.add(city);
				}
			}
			cities.close();
			
			province.provinceName = provinceRows.getString(provinceRows.getColumnIndex("pname"));
			if ( "香港".equals(province.provinceName) || "澳门".equals(province.provinceName) || "台湾".equals(province.provinceName) ) {}
			else {
				provinces.add(province);
				// Keyed by name, so a repeated province name keeps only the later city list.
				cityTree.put(province.provinceName, cityList);
			}
			
		}
		provinceRows.close();
		data.list = provinces;
		data.obj = cityTree;
		return data;
	}
	
	/**
	 * Reads a city's cached days with offset up to maxFuture, in offset order; e.g. maxFuture 3
	 * returns at most four rows, today and days 1 to 3. index and city are not read back, so each
	 * item keeps index 0 and city null.
	 */
	public static List queryForecast(int maxFuture, String city) {
		    if(dao == null)  dao = DatabaseManager.getInstance();
		    Cursor cursor = dao.getReadableDatabase().query("weather", null, "future <=" + maxFuture + " and city=?",
		    new String[] { String.valueOf(city) }, null, null, "future");
		    List weatherList = new ArrayList();
		    while (cursor.moveToNext()) {
		      WeatherInfo weather = new WeatherInfo();
		      weather.curTemp = cursor.getString(cursor.getColumnIndex("cur_temp"));
		      weather.maxTemp = cursor.getString(cursor.getColumnIndex("max_temp"));
		      weather.minTemp = cursor.getString(cursor.getColumnIndex("min_temp"));
		      weather.weather = cursor.getString(cursor.getColumnIndex("weather"));
		      weather.weatherCode = cursor.getInt(cursor.getColumnIndex("weather_code"));
		      weather.humidity = cursor.getString(cursor.getColumnIndex("humidity"));
		      weather.windLevel = cursor.getString(cursor.getColumnIndex("wind_level"));
		      weather.windDirection = cursor.getString(cursor.getColumnIndex("wind_direction"));
		      weather.date = cursor.getString(cursor.getColumnIndex("date"));
		      weatherList.add(weather);
		    }
		    cursor.close();
		    
		    return weatherList;
	}
	
	/**
	 * Clears every cached day for the city so the following save does not duplicate offsets.
	 */
	public static void deleteForecast(String city) {
		if(dao == null)  
			dao = DatabaseManager.getInstance();
		String sql = "delete from weather where city=?";
		dao.getWritableDatabase().execSQL(sql, new Object[] { String.valueOf(city) });
	}
	
	/**
	 * Inserts one weather row per item, using its index as the future offset.
	 */
	public static void saveForecast(List forcecast) {
		if(dao == null)  
			dao = DatabaseManager.getInstance();
		int i = 0;
		String sql = "";
		for (Iterator iterator = forcecast.iterator(); iterator.hasNext(); i++ ) {
			WeatherInfo weatherInfo = (WeatherInfo)iterator.next();
		    sql =  "insert into weather(future,date,cur_temp,min_temp,max_temp,weather,weather_code,humidity,wind_level,wind_direction,city) " +
					"values(?,?,?,?,?,?,?,?,?,?,?);";
			
				 // String.valueOf turns a null field into the text "null", so an absent humidity
				 // or wind_level is stored as that text, not SQL NULL.
				 dao.getWritableDatabase().execSQL(sql, new Object[] { weatherInfo.index, String.valueOf(weatherInfo.date),
						 String.valueOf(weatherInfo.curTemp), String.valueOf(weatherInfo.minTemp), String.valueOf(weatherInfo.maxTemp),
						 String.valueOf(weatherInfo.weather), weatherInfo.weatherCode, String.valueOf(weatherInfo.humidity),
						 String.valueOf(weatherInfo.windLevel), String.valueOf(weatherInfo.windDirection), String.valueOf(weatherInfo.city) }); 
		}

	}

	/**
	 * Finds cities whose name contains the text anywhere, including 香港, 澳门 and 台湾; an empty text
	 * matches every city. Each name is returned as "city - province"; e.g. cname A under pname B
	 * gives "A - B".
	 */
	public static List searchCities(String city) {
		List searches = new ArrayList();
		Cursor localsearch = db.rawQuery("select c.cid,c.cname,c.pid,p.pname from city_table as c,province_table as p where p.pid=c.pid and c.cname like ?", new String[] { "%" + city + "%" });
		while(localsearch.moveToNext()) {
			City city2 = new City();
			city2.provinceId = localsearch.getString(localsearch.getColumnIndex("pid"));
			city2.cityId = localsearch.getString(localsearch.getColumnIndex("cid"));
			city2.cityName = localsearch.getString(localsearch.getColumnIndex("cname"));
			city2.cityName = (new StringBuilder(String.valueOf(city2.cityName))).append(" - ").append(localsearch.getString(localsearch.getColumnIndex("pname"))).toString();
			searches.add(city2);
		}	
		localsearch.close();
		return searches;
	}
}
