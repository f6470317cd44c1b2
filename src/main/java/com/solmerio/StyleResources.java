package com.solmerio;

/**
 * The styleable attribute arrays that the custom views read by index; they are R.styleable's
 * arrays (attrs.xml declares each one's attributes in index order).
 */
public class StyleResources {
	public static final int[] PullToRefresh = R.styleable.PullToRefresh;
	public static final int[] main_title = R.styleable.main_title;
	public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
}
