/*
 * Serializable Gson bean for one sub-forum entry, mapped from the JSON keys fid, name, threads,
 * posts and todayposts. All values are kept as strings, including the counts. Each field starts as
 * "", so a key missing from the JSON leaves an empty string rather than null.
 */
package com.tortatix.ptbus.subblocklist.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 子版Bean<br>
 */
public class SubBlock implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialized form compatible while the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = -7621055484826995762L;
	
	@SerializedName("fid")
	private String mFid = "";
	
	@SerializedName("name")
	private String mName = "";
	
	/**
	 * The JSON key "threads" fills mConversation, not a field named threads.
	 */
	@SerializedName("threads")
	private String mConversation = "";					// 版面会话数
	
	@SerializedName("posts")
	private String mPosts = "";						// 版面帖子数
	
	@SerializedName("todayposts")
	private String mTodayPosts = "";					// 版面今日帖子数
	
	public String getmConversation() {
		return mConversation;
	}
	
	public String getmFid() {
		return mFid;
	}
	
	public String getmName() {
		return mName;
	}
	
	public String getmPosts() {
		return mPosts;
	}
	
	public String getmTodayPosts() {
		return mTodayPosts;
	}

	public void setmConversation(String mConversation) {
		this.mConversation = mConversation;
	}

	public void setmFid(String mFid) {
		this.mFid = mFid;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmPosts(String mPosts) {
		this.mPosts = mPosts;
	}

	public void setmTodayPosts(String mTodayPosts) {
		this.mTodayPosts = mTodayPosts;
	}
}
