package com.ellavel.dao;

import com.solmerio.R;

/**
 * Drawable resource ids used by code outside the R-generated packages.
 */
public class DrawableIds {
	public static final int ic_push = R.drawable.ic_push;
}
