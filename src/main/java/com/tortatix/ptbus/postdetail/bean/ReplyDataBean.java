/*
 * Holds values that Gson reads from JSON: a form hash, post size limits, thread and post ids, a
 * count under "threadreplies", and one post under "postlist". All values except that post are
 * strings that default to empty.
 */
package com.tortatix.ptbus.postdetail.bean;

import com.google.gson.annotations.SerializedName;

public class ReplyDataBean {
	@SerializedName("formhash")
	private String mFormHash = "";

	@SerializedName("minpostsize")
	private String mMinPostSize = "";

	@SerializedName("maxpostsize")
	private String mMaxPostSize = "";

	/**
	 * Here "postlist" is read into a single Post, so the JSON value must be an object; an array at
	 * that key makes Gson fail with a parse error. The default is an empty Post, so the getter
	 * stays non-null when the key is absent.
	 */
	@SerializedName("postlist")
	private Post mPostsList = new Post();

	@SerializedName("tid")
	private String mTid = "";

	@SerializedName("pid")
	private String mPid = "";

	@SerializedName("threadreplies")
	private String mConversationReplies = "";

	public String getmConversationReplies() {
		return mConversationReplies;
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

	public Post getmPostsList() {
		return mPostsList;
	}

	public String getmTid() {
		return mTid;
	}

	public void setmConversationReplies(String mConversationReplies) {
		this.mConversationReplies = mConversationReplies;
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

	public void setmPostsList(Post mPostsList) {
		this.mPostsList = mPostsList;
	}

	public void setmTid(String mTid) {
		this.mTid = mTid;
	}

}
