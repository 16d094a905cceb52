/*
 * Maps a JSON reply onto four fields by key: minpostsize, maxpostsize, formhash and aid. Each
 * field starts as an empty string or zero, so a key missing from the JSON keeps that default
 * instead of becoming null.
 */
package com.tortatix.ptbus.sendpost.bean;

import com.google.gson.annotations.SerializedName;

public class PostImgResult {

	/**
	 * Both size limits are kept as unparsed strings. Any numeric check has to parse them first,
	 * and an empty default will not parse as a number.
	 */
	@SerializedName("minpostsize")
	private String mMinPostSize = "";
	@SerializedName("maxpostsize")
	private String mMaxPostSize = "";
	/**
	 * @mFormHash 论坛表单hash值
	 */
	@SerializedName("formhash")
	private String mFormHash = "";
	/**
	 * 图片id。
	 */
	@SerializedName("aid")
	private int aid = 0;
	
	
	public PostImgResult() {
		super();
	}

	public int getAid() {
		return aid;
	}

	public String getmFormHash() {
		return mFormHash;
	}

	public String getmMaxPostSize() {
		return mMaxPostSize;
	}

	public String getmMinPostSize() {
		return mMinPostSize;
	}


	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setmFormHash(String mFormHash) {
		this.mFormHash = mFormHash;
	}

	public void setmMaxPostSize(String mMaxPostSize) {
		this.mMaxPostSize = mMaxPostSize;
	}

	public void setmMinPostSize(String mMinPostSize) {
		this.mMinPostSize = mMinPostSize;
	}

	@Override
	public String toString() {
		return "PostImgResult [mMinPostSize=" + mMinPostSize
				+ ", mMaxPostSize=" + mMaxPostSize + ", mFormHash=" + mFormHash
				+ ", aid=" + aid + "]";
	}

	
	
}
