/*
 * Plain holder for one city row: its id, display name and owning province id.
 */
package com.ellavel.weather;

public class City {
	public String cityId;
	public String cityName;
	public String provinceId;
	
	public City() {
	}
}
