/*
 * Gson-mapped forum record read from the JSON keys fid, name, threads, posts, today_posts, icon,
 * redirect and simple. Thread and post counts are kept as strings. Most string fields default to
 * empty, but icon and redirect default to null, so callers must check those two before using them.
 * The simple field is an int that defaults to 0.
 */
package com.tortatix.ptbus.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Forum implements Serializable{

	private static final long serialVersionUID = 5856933684964824773L;
	@SerializedName("fid")
	private String fid = "";
	@SerializedName("name")
	private String name = "";
	@SerializedName("threads")
	private String threads = "";
	@SerializedName("posts")
	private String posts = "";
	/**
	 * The field name drops the underscore of its JSON key; the SerializedName annotation keeps the
	 * mapping.
	 */
	@SerializedName("today_posts")
	private String todayposts = "";
	@SerializedName("icon")
	private String icon;
	@SerializedName("redirect")
	private String redirect = null;
	@SerializedName("simple")
	private int simple = 0;
	public String getFid() {
		return fid;
	}
	public String getIcon() {
		return icon;
	}
	public String getName() {
		return name;
	}

	public String getPosts() {
		return posts;
	}
	public String getRedirect() {
		return redirect;
	}
	public int getSimple() {
		return simple;
	}
	public String getThreads() {
		return threads;
	}
	public String getTodayposts() {
		return todayposts;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPosts(String posts) {
		this.posts = posts;
	}
	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}
	public void setSimple(int simple) {
		this.simple = simple;
	}
	public void setThreads(String threads) {
		this.threads = threads;
	}
	public void setTodayposts(String todayposts) {
		this.todayposts = todayposts;
	}
	
}
