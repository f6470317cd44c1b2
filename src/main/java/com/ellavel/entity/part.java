package com.ellavel.entity;

/**
 * One row of table part_list: a channel, section or tab. part_choise "1"/"2" marks a chosen
 * channel; part_updatetime holds the avatar URL for weibo parts.
 */
public class part extends Entity {
	public String part_name;
	public String part_sa;
	public String part_type;
	public String part_choise;
	public String part_updatetime;
}
