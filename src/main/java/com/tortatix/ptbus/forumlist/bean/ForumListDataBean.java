/*
 * Gson-mapped holder for one forum's thread-list response: the JSON key in each @SerializedName
 * fills its field, and callers read the values back through the getters. Every string field starts
 * as an empty string and both initialised lists start empty, so a key missing from the JSON leaves
 * a non-null default. Only the type list stays null when its key is absent. Four setters let
 * callers overwrite the form hash, post size limits and thread count after parsing.
 */
package com.tortatix.ptbus.forumlist.bean;

import com.google.gson.annotations.SerializedName;
import com.tortatix.ptbus.home.bean.Forum;
import com.tortatix.ptbus.user.bean.Conversation;

import java.util.ArrayList;

public class ForumListDataBean {
	@SerializedName("type")
	private ArrayList<TypeInfoBean> mTypeList;
	@SerializedName("minpostsize")
	private String mMinPostSize = "";
	@SerializedName("maxpostsize")
	private String mMaxPostSize = "";
	@SerializedName("formhash")
	private String mFormHash = "";
	@SerializedName("forum_name")
	private String mForumName = "";
	@SerializedName("threads")
	private String mConversations = "";
	@SerializedName("todayposts")
	private String mTodayPosts = "";
	@SerializedName("threadcount")
	private String mThreadCount = "";
	
	@SerializedName("forum_threadlist")
	private ArrayList<Conversation> mForumConversationList = new ArrayList<Conversation>();
	
	@SerializedName("sublist")
	private ArrayList<Forum> mSubList = new ArrayList<Forum>();

	public String getmConversations() {
		return mConversations;
	}

	public String getmFormHash() {
		return mFormHash;
	}

	/**
	 * Returns the list object itself, so a caller's changes are seen by every other holder of this
	 * bean.
	 */
	public ArrayList<Conversation> getmForumConversationList() {
		return mForumConversationList;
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

	public ArrayList<Forum> getmSubList() {
		return mSubList;
	}

	public String getmThreadCount() {
		return mThreadCount;
	}

	public String getmTodayPosts() {
		return mTodayPosts;
	}


	public ArrayList<TypeInfoBean> getmTypeList() {
		return mTypeList;
	}
	
	public void setmFormHash(String formhash){
		this.mFormHash = formhash ;
	}

	public void setmMaxPostSize(String maxpostsize){
		this.mMaxPostSize = maxpostsize;
	}
	
	public void setmMinPostSize(String minpostsize){
		this.mMinPostSize = minpostsize;
	}
	
	
	
	public void setmThreadCount(String mThreadCount) {
		this.mThreadCount = mThreadCount;
	}

}
