/*
 * Holds a user's profile as Gson parses it from JSON, with every value kept as a string that
 * defaults to empty, including ids, dates and counts. Because the class implements Serializable
 * and every field is a String, an instance can also be written and read back through Java object
 * serialization. The accessors only read or replace fields; none of them converts or checks a
 * value.
 */
package com.tortatix.ptbus.login.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable{

	/**
	 * Kept fixed so that instances serialized earlier still read back after compatible changes to
	 * the class. Changing this value makes those stored instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long	serialVersionUID	= -6418231773919365556L;
	
	/**
	 * Empty-string defaults mean a key absent from the JSON yields "" rather than null, so callers
	 * can use any getter without a null check. Dates, times and counts stay as the raw received
	 * text and must be parsed by the caller before any comparison or arithmetic.
	 */
	@SerializedName("uid")
	private String		uid					= "";
	
	@SerializedName("grouptitle")
	private String		grouptitle			= "";
	
	@SerializedName("lastvisit")
	private String		lastvisit			= "";
	
	@SerializedName("username")
	private String		username			= "";
	
	@SerializedName("regdate")
	private String		regdate				= "";
	
	@SerializedName("lastpost")
	private String		lastpost			= "";
	
	@SerializedName("credits")
	private String		credits				= "";
	
	@SerializedName("lastactivity")
	private String		lastactivity		= "";
	
	@SerializedName("oltime")
	private String		oltime				= "";
	
	@SerializedName("avatarurl")
	private String		avatarurl			= "";
	
	@SerializedName("power")
	private String		power				= "";
	
	@SerializedName("currency")
	private String		currency			= "";

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getCredits() {
		return credits;
	}

	public String getCurrency() {
		return currency;
	}

	public String getGrouptitle() {
		return grouptitle;
	}

	public String getLastactivity() {
		return lastactivity;
	}

	public String getLastpost() {
		return lastpost;
	}

	public String getLastvisit() {
		return lastvisit;
	}

	public String getOltime() {
		return oltime;
	}

	public String getPower() {
		return power;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setGrouptitle(String grouptitle) {
		this.grouptitle = grouptitle;
	}

	public void setLastactivity(String lastactivity) {
		this.lastactivity = lastactivity;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public void setLastvisit(String lastvisit) {
		this.lastvisit = lastvisit;
	}

	public void setOltime(String oltime) {
		this.oltime = oltime;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
