package com.utils;

/**
 * Fixed values of this app.
 */
public class FinalVariable {
	/** This app's id in the server API, also the prefix of its push topics. */
	public static final String pid = "3";
}
