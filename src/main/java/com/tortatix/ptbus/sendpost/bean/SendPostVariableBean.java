/*
 * Maps a JSON reply onto five string fields by key: pid, tid, minpostsize, maxpostsize and
 * formhash. Each field defaults to an empty string, so a missing key never leaves a null. It
 * shares the size-limit and formhash keys with PostImgResult but carries the post and thread ids
 * in place of an image id.
 */
package com.tortatix.ptbus.sendpost.bean;

import com.google.gson.annotations.SerializedName;

public class SendPostVariableBean {

	/**
	 * @mPid 帖子pid
	 */
	@SerializedName("pid")
	private String mPid = "";
	/**
	 * @mTid 帖子tid
	 */
	@SerializedName("tid")
	private String mTid = "";
	/**
	 * The limits stay strings here, unlike the int fields of ReplyLimit, so they must be parsed
	 * before any length comparison.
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
	
	public SendPostVariableBean() {
		super();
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

	public String getmPid() {
		return mPid;
	}

	public String getmTid() {
		return mTid;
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

	public void setmPid(String mPid) {
		this.mPid = mPid;
	}

	public void setmTid(String mTid) {
		this.mTid = mTid;
	}

	@Override
	public String toString() {
		// Lists all five fields, which helps when logging a parsed reply.
		return "SendPostVariableBean [mPid=" + mPid + ", mTid=" + mTid
				+ ", mMinPostSize=" + mMinPostSize + ", mMaxPostSize="
				+ mMaxPostSize + ", mFormHash=" + mFormHash + "]";
	}
	
	
}
