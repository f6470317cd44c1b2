package com.ellavel.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of list content: the rows, an optional header object and its type (-1 none), the
 * load-more state and, for comments, the total as text.
 */
public class Data {
	public List list = new ArrayList();
	public Object obj;
	public int headtype = -1;
	public int loadmorestate;
	public String date = "";
}
