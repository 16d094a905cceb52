/*
 * Represents one post as Gson parses it from JSON, keeping identifiers, author details,
 * timestamps, message text and flags as strings. Attachments arrive as a JSON object whose keys
 * become map keys and whose values become Attachments objects. The class is Serializable, and so
 * is the type of each of its fields, so a whole Post with its attachments can be written through
 * Java serialization.
 */
package com.tortatix.ptbus.postdetail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Post implements Serializable {
	private static final long	serialVersionUID	= -5948131755262424959L;
	
	@SerializedName("pid")
	private String							mPid				= "";
	
	@SerializedName("tid")
	private String							mTid				= "";
	
	@SerializedName("first")
	private String							mFirst				= "";
	
	@SerializedName("author")
	private String							mAuthor				= "";
	
	@SerializedName("grouptitle")
	private String							mAuthorTitle		= "";
	
	/**
	 * mAvatarURL has no default, so it is null when the JSON lacks "avatarurl". The other string
	 * fields in this class fall back to empty strings.
	 */
	@SerializedName("avatarurl")
	private String							mAvatarURL;
	
	@SerializedName("authorid")
	private String							mAuthorid			= "";
	
	@SerializedName("dateline")
	private String							mDateline			= "";
	
	/**
	 * Holds the message text exactly as received; nothing in this class strips or interprets any
	 * markup it contains.
	 */
	@SerializedName("msg")
	private String							mMessage			= "";
	
	@SerializedName("invisible")
	private String							mInvisible			= "";
	
	@SerializedName("anonymous")
	private String							mAnonymous			= "";
	
	@SerializedName("status")
	private String							mStatus				= "";
	
	@SerializedName("number")
	private String							mNumber				= "";
	
	@SerializedName("dbdateline")
	private String							mDBdateline			= "";
	
	@SerializedName("avatar")
	private String							mAvatar				= "";
	
	/**
	 * Gson fills this map from a JSON object, keyed by that object's property names. A missing key
	 * leaves the empty default, so callers can iterate over it without a null check.
	 */
	@SerializedName("attachments")
	private HashMap<String, Attachments>	mAttachments		= new HashMap<String, Attachments>();

	public String getmAnonymous() {
		return mAnonymous;
	}

	/**
	 * Returns the live map rather than a copy, so any change a caller makes to it is seen by this
	 * Post.
	 */
	public HashMap<String, Attachments> getmAttachments() {
		return mAttachments;
	}

	public String getmAuthor() {
		return mAuthor;
	}

	public String getmAuthorTitle() {
		return mAuthorTitle;
	}

	public String getmAuthorid() {
		return mAuthorid;
	}

	public String getmAvatar() {
		return mAvatar;
	}

	public String getmAvatarURL() {
		return mAvatarURL;
	}

	public String getmDBdateline() {
		return mDBdateline;
	}

	public String getmDateline() {
		return mDateline;
	}

	public String getmFirst() {
		return mFirst;
	}

	public String getmInvisible() {
		return mInvisible;
	}

	public String getmMessage() {
		return mMessage;
	}

	public String getmNumber() {
		return mNumber;
	}

	public String getmPid() {
		return mPid;
	}

	public String getmStatus() {
		return mStatus;
	}

	public String getmTid() {
		return mTid;
	}

	public void setmAnonymous(String mAnonymous) {
		this.mAnonymous = mAnonymous;
	}

	/**
	 * Replaces the map reference outright; passing null makes getmAttachments return null instead
	 * of the empty default.
	 */
	public void setmAttachments(HashMap<String, Attachments> mAttachments) {
		this.mAttachments = mAttachments;
	}

	public void setmAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	public void setmAuthorTitle(String mAuthorTitle) {
		this.mAuthorTitle = mAuthorTitle;
	}

	public void setmAuthorid(String mAuthorid) {
		this.mAuthorid = mAuthorid;
	}

	public void setmAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}

	public void setmAvatarURL(String mAvatarURL) {
		this.mAvatarURL = mAvatarURL;
	}

	public void setmDBdateline(String mDBdateline) {
		this.mDBdateline = mDBdateline;
	}

	public void setmDateline(String mDateline) {
		this.mDateline = mDateline;
	}

	public void setmFirst(String mFirst) {
		this.mFirst = mFirst;
	}

	public void setmInvisible(String mInvisible) {
		this.mInvisible = mInvisible;
	}

	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}

	public void setmNumber(String mNumber) {
		this.mNumber = mNumber;
	}

	public void setmPid(String mPid) {
		this.mPid = mPid;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public void setmTid(String mTid) {
		this.mTid = mTid;
	}
	
	
}
