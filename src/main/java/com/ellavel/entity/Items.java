package com.ellavel.entity;

/**
 * One weibo comment: nid the weibo id, title the user, des the text, other the date, icon the
 * avatar.
 */
public class Items {
	public String nid;
	public String title;
	public String des;
	public String other;
	public String icon;
}
