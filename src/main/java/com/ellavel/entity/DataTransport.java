package com.ellavel.entity;

import android.graphics.drawable.Drawable;

/**
 * A loaded image and the url it came from, handed on in a Message.
 */
public class DataTransport {
	public Drawable bit;
	public String url;
}
