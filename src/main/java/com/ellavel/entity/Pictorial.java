package com.ellavel.entity;

import java.util.List;

/**
 * One grid row: the items shown side by side.
 */
public class Pictorial extends AdType {
	public List piclist;
}
