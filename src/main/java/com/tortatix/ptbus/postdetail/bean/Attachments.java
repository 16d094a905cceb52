/*
 * Describes one post attachment as Gson parses it: an id, an attachment value, a file name, an
 * image flag and a URL, all as strings. Post stores these as the values of a map, and being
 * Serializable lets them be written along with a serialized Post.
 */
package com.tortatix.ptbus.postdetail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attachments implements Serializable {
	
	/**
	 * Must stay fixed so that Post objects serialized with their attachments can still be
	 * deserialized.
	 */
	private static final long	serialVersionUID	= 4370632721292396592L;

	/**
	 * No defaults are set here, so missing keys give null. mIsImage holds the raw text rather than
	 * a boolean, so any check must compare its string value.
	 */
	@SerializedName("aid")
	private String mAid;
	
	@SerializedName("attachment")
	private String mAttachment;
	
	@SerializedName("filename")
	private String mFileName;
	
	@SerializedName("isimage")
	private String mIsImage;
	
	@SerializedName("url")
	private String mURL;

	public String getmAid() {
		return mAid;
	}

	public String getmAttachment() {
		return mAttachment;
	}

	public String getmFileName() {
		return mFileName;
	}

	public String getmIsImage() {
		return mIsImage;
	}

	public String getmURL() {
		return mURL;
	}

	public void setmAid(String mAid) {
		this.mAid = mAid;
	}

	public void setmAttachment(String mAttachment) {
		this.mAttachment = mAttachment;
	}

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public void setmIsImage(String mIsImage) {
		this.mIsImage = mIsImage;
	}

	public void setmURL(String mURL) {
		this.mURL = mURL;
	}

	
}
