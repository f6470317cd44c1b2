package com.weibo.sdk.android;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Ordered string key-value pairs kept in two parallel lists with matching indices; add skips pairs
 * with an empty key or value, and duplicate keys are kept.
 */
public class WeiboParameters{

	private ArrayList keys = new ArrayList();
	@SuppressWarnings("unchecked")
	private ArrayList values = new ArrayList();

	private int indexOfKey(String key) {
		int position;
		if (keys.contains(key))
			position = keys.indexOf(key);
		else
			position = -1;
		return position;
	}

	public WeiboParameters() {
	}

	public int size() {
		return keys.size();
	}

	public String getKey(int index) {
		// An out-of-range index returns an empty string here, while getValueAt returns null.
		String name = "";
		if (index >= 0 && index < keys.size())
			name = (String) keys.get(index);
		return name;
	}

	/**
	 * For a duplicated key, the first value is returned, since indexOf finds the earliest match;
	 * an absent key returns null.
	 */
	public String getValue(String key) {
		String value = null;
		int index = indexOfKey(key);
		if (index >= 0 && index < keys.size())
			value = (String) values.get(index);
		return value;
	}

	public void add(String key, String value) {
		if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
			keys.add(key);
			values.add(value);
		}
	}

	public String getValueAt(int index) {
		String value = null;
		if (index >= 0 && index < keys.size())
			value = (String) values.get(index);
		return value;
	}

}
