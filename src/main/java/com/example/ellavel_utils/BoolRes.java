package com.example.ellavel_utils;

/**
 * Boolean resource ids read by the image cache.
 */
public final class BoolRes {
	public static final int offline = com.solmerio.R.bool.offline;
}
