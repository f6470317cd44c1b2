package com.ellavel.dao;

import com.solmerio.R;

/**
 * String resource ids used by code outside the R-generated packages.
 */
public class StringIds {
	public static final int app_name = R.string.app_name;
	public static final int activity_init = R.string.activity_init;
	public static final int activity_article = R.string.activity_article;
	public static final int alarm_des = R.string.alarm_des;
	public static final int activity_share_bind = R.string.activity_share_bind;
}
