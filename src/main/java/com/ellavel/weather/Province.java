/*
 * Plain holder for one province row: its id and display name.
 */
package com.ellavel.weather;

public class Province {
	public String provinceId;
	public String provinceName;
	
	public Province() {
	}
}
