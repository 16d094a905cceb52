/*
 * Holds four string values that Gson reads from the JSON keys "favid", "formhash", "maxpostsize"
 * and "minpostsize", each exposed through a plain getter and setter.
 */
package com.tortatix.ptbus.postdetail.bean;

import com.google.gson.annotations.SerializedName;

public class AddFavoriteVariableBean {
	/**
	 * These fields have no initializer, so a key absent from the JSON leaves its getter returning
	 * null. The size limits stay strings and need parsing before any numeric comparison.
	 */
	@SerializedName("favid")
	private String	mFavid;
	
	@SerializedName("formhash")
	private String	mFormHash;
	
	@SerializedName("maxpostsize")
	private  String	mMaxPostSize;
	
	@SerializedName("minpostsize")
	private  String	mMinPostSize;

	public String getmFavid() {
		return mFavid;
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

	public void setmFavid(String mFavid) {
		this.mFavid = mFavid;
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

	
}
