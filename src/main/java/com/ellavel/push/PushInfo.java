package com.ellavel.push;

/**
 * A push notice, also a row of table push: the article's nid ("" or "0" when it names none), the
 * text, and the push's date or id.
 */
public class PushInfo {
	public String nid;
	public String info;
	public String pushdate;
}
