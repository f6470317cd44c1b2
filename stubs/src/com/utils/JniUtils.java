/*
 * Stand-in for the native library that the first commit calls but lacks (no loadLibrary, no .so).
 * The real key came from native code; this stand-in makes no key and returns "".
 */
package com.utils;

/**
 * Gives the API key sent as "&e=". Stand-in: no key.
 */
public class JniUtils {
	public static String getkey() {
		return "";
	}
}
