/*
 * One splashimage table row, kept as strings; stime and etime are epoch seconds.
 */
package com.slidingmenu.lib.extend;

import com.ellavel.entity.Entity;

public class SplashImage extends Entity {
	public String s_id;
	public String url;
	public String stime;
	public String etime;
	public String logocolor;
	public String invalid;
}
