/*
 * Holds one weibo status as plain fields behind getters and setters, with the status it retweets
 * nested as another instance of this class. Being Serializable, a status, its Date and any nested
 * retweet serialize together as one object graph.
 */
package com.ellavel.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One weibo status as parsed from a statuses list, with its optional retweeted status.
 */
public class WeiboItemInfo extends AdType implements Serializable {
	/**
	 * Fixed, so the serialized form keeps the same version id when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Held as a Date, not as the text of the status.
	 */
	private Date created_at;
	private String cCount;
	private String rCount;
	private String profile_image_url;
	private String avatar_large;
	private String name;
	private String userID;
	private String id;
	private String source;
	private String text;
	private String bmiddle_pic;
	private String thumbnail_pic;
	private String original_pic;
	/**
	 * Null unless set; when set it is a full status of its own, whose retweeted field may in turn
	 * be set.
	 */
	private WeiboItemInfo retweeted;
	/**
	 * Separate from retweeted, so the id can be held even when no nested status object is set.
	 */
	private String retweetedID;

	public Date getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public String getcCount() {
		return cCount;
	}

	public void setcCount(String cCount) {
		this.cCount = cCount;
	}

	public String getrCount() {
		return rCount;
	}

	public void setrCount(String rCount) {
		this.rCount = rCount;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public void setAvatar_large(String avatar_large) {
		this.avatar_large = avatar_large;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	public String getOriginal_pic() {
		return original_pic;
	}

	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}

	/**
	 * Returns the nested object itself, so changes made through it show in this status's retweet.
	 */
	public WeiboItemInfo getRetweeted() {
		return retweeted;
	}

	public void setRetweeted(WeiboItemInfo retweeted) {
		this.retweeted = retweeted;
	}

	public void setRetweetedID(String retweetedID) {
		this.retweetedID = retweetedID;
	}
}
