/*
 * Gson bean for the sub-forum list response. It holds the parent forum's name, page and counts as
 * strings, plus a "sublist" array of SubBlock entries. String fields default to "", and the list
 * defaults to an empty ArrayList. SubBlockListActivity reads only the list, checking its size and
 * copying its elements into the adapter's list.
 */
package com.tortatix.ptbus.subblocklist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubBlockListVariableBean {
	
	@SerializedName("minpostsize")
	private String mMinPostSize = "";
	
	@SerializedName("maxpostsize")
	private String mMaxPostSize = "";
	
	@SerializedName("formhash")
	private String mFormHash = "";
	
	@SerializedName("perpage")
	private String mPerPage = "";
	
	@SerializedName("tpp")
	private String mTpp = "";
	
	@SerializedName("forum_name")
	private String mForumName = "";					// 版面名称
	
	@SerializedName("page")
	private String mPage = "";						// 页码
	
	/**
	 * As in SubBlock, the key "threads" maps to a field named for conversations.
	 */
	@SerializedName("threads")
	private String mConversations = "";				// 会话数
	
	@SerializedName("todayposts")
	private String mTodayPosts = "";				// 版面今日帖子数
	
	@SerializedName("posts")
	private String mPosts = "";						// 版面帖子数
	
	/**
	 * Defaulting to an empty list lets callers call size() without a null check when "sublist" is
	 * missing.
	 */
	@SerializedName("sublist")
	private ArrayList<SubBlock> mSubBlockList = new ArrayList<SubBlock>();			// 子版列表
	
	public String getmConversations() {
		return mConversations;
	}

	public String getmFormHash() {
		return mFormHash;
	}

	public String getmForumName() {
		return mForumName;
	}

	public String getmMaxPostSize() {
		return mMaxPostSize;
	}

	public String getmMinPostSize() {
		return mMinPostSize;
	}

	public String getmPage() {
		return mPage;
	}

	public String getmPerPage() {
		return mPerPage;
	}

	public String getmPosts() {
		return mPosts;
	}

	/**
	 * Returns the live list. The activity copies its elements with addAll, so later changes here
	 * do not reach the displayed rows.
	 */
	public ArrayList<SubBlock> getmSubBlockList() {
		return mSubBlockList;
	}

	public String getmTodayPosts() {
		return mTodayPosts;
	}

	public String getmTpp() {
		return mTpp;
	}

	public void setmConversations(String mConversations) {
		this.mConversations = mConversations;
	}

	public void setmFormHash(String mFormHash) {
		this.mFormHash = mFormHash;
	}

	public void setmForumName(String mForumName) {
		this.mForumName = mForumName;
	}

	public void setmMaxPostSize(String mMaxPostSize) {
		this.mMaxPostSize = mMaxPostSize;
	}

	public void setmMinPostSize(String mMinPostSize) {
		this.mMinPostSize = mMinPostSize;
	}

	public void setmPage(String mPage) {
		this.mPage = mPage;
	}

	public void setmPerPage(String mPerPage) {
		this.mPerPage = mPerPage;
	}

	public void setmPosts(String mPosts) {
		this.mPosts = mPosts;
	}

	public void setmSubBlockList(ArrayList<SubBlock> mSubBlockList) {
		this.mSubBlockList = mSubBlockList;
	}

	public void setmTodayPosts(String mTodayPosts) {
		this.mTodayPosts = mTodayPosts;
	}

	public void setmTpp(String mTpp) {
		this.mTpp = mTpp;
	}
}
