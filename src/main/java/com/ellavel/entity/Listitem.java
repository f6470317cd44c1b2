package com.ellavel.entity;

import java.io.Serializable;

/**
 * One article, picture or video entry of a list; also a row of table listitemfa (favourites and
 * bookmarks). n_mark is the row key.
 */
public class Listitem extends AdType implements Serializable {
	private static final long serialVersionUID = 1L;

	public String nid;
	public String title;
	public String des;
	public String icon;
	public String u_date;
	public String n_mark;
	public String other;
	public String other1;
	/** "fav" or "araticle" where set; the article and gallery screens compare it as it is. */
	public String other2 = "";
	public String other3;
	public String sa;
	public String show_type;
	public String c_id;
	public String isad;
	public String ishead;
	public String list_type;
	public String author;
	public Integer sugfrom;

	/**
	 * Sets n_mark, the key of the item's rows, to its nid.
	 */
	public void setMarkToNid() {
		n_mark = nid;
	}

	/**
	 * Two ads are equal; otherwise items are equal when their n_mark and nid are.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Listitem)) {
			return false;
		}
		Listitem other = (Listitem) o;
		if ("true".equals(isad) || "true".equals(other.isad)) {
			return "true".equals(isad) && "true".equals(other.isad);
		}
		return eq(n_mark, other.n_mark) && eq(nid, other.nid);
	}

	@Override
	public int hashCode() {
		if ("true".equals(isad)) {
			return 1;
		}
		return (n_mark == null ? 0 : n_mark.hashCode()) * 31
				+ (nid == null ? 0 : nid.hashCode());
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
