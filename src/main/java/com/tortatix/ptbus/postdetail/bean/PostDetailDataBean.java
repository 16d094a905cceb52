/*
 * Holds a thread page as Gson parses it from JSON: thread-level values such as forum id and name,
 * subject, reply count and page settings, plus the ordered list of Post objects under "postlist".
 * Being Serializable, the whole page can be written through Java serialization together with its
 * posts and their attachments. The accessors only read or replace fields.
 */
package com.tortatix.ptbus.postdetail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping members therefore changes that value and makes previously serialized pages
 * unreadable.
 */
public class PostDetailDataBean implements Serializable {
	
	/**
	 * mFavid has no default, so it is null when "favid" is absent; the other string fields default
	 * to empty.
	 */
	@SerializedName("favid")
	private String					mFavid;
	
	@SerializedName("formhash")
	private String					mFormHash			= "";
	
	@SerializedName("minpostsize")
	private String					mMinPostSize		= "";
	
	@SerializedName("maxpostsize")
	private String					mMaxPostSize		= "";
	
	@SerializedName("fid")
	private String					mFid				= "";
	
	@SerializedName("forum_name")
	private String					mForumName			= "";
	
	@SerializedName("thumb")
	private String					mThumb				= "";
	
	@SerializedName("replies")
	private String					mReplies			= "";
	
	@SerializedName("maxposition")
	private String					mMaxPosition		= "";
	
	@SerializedName("subject")
	private String					mSubject			= "";
	
	@SerializedName("displayorder")
	private String					mDisplayOrder		= "";
	
	@SerializedName("digest")
	private String					mDigest				= "";
	
	/**
	 * Keeps the order of the JSON array. A missing key leaves an empty list rather than null, and
	 * getmPostsList returns this same list rather than a copy.
	 */
	@SerializedName("postlist")
	private ArrayList<Post>	mPostsList			= new ArrayList<Post>();
	
	@SerializedName("ppp")
	private String					mPPP				= "";
	
	/**
	 * The only boolean field in this class; a missing "ishide" key leaves it false.
	 */
	@SerializedName("ishide")
	private boolean					mIsHide				= false;

	public String getmDigest() {
		return mDigest;
	}

	public String getmDisplayOrder() {
		return mDisplayOrder;
	}

	public String getmFavid() {
		return mFavid;
	}

	public String getmFid() {
		return mFid;
	}

	public String getmFormHash() {
		return mFormHash;
	}

	public String getmForumName() {
		return mForumName;
	}

	public String getmMaxPosition() {
		return mMaxPosition;
	}

	public String getmMaxPostSize() {
		return mMaxPostSize;
	}

	public String getmMinPostSize() {
		return mMinPostSize;
	}

	public String getmPPP() {
		return mPPP;
	}

	public ArrayList<Post> getmPostsList() {
		return mPostsList;
	}

	public String getmReplies() {
		return mReplies;
	}

	public String getmSubject() {
		return mSubject;
	}

	public String getmThumb() {
		return mThumb;
	}

	public boolean ismIsHide() {
		return mIsHide;
	}

	public void setmDigest(String mDigest) {
		this.mDigest = mDigest;
	}

	public void setmDisplayOrder(String mDisplayOrder) {
		this.mDisplayOrder = mDisplayOrder;
	}

	public void setmFavid(String mFavid) {
		this.mFavid = mFavid;
	}

	public void setmFid(String mFid) {
		this.mFid = mFid;
	}

	public void setmFormHash(String mFormHash) {
		this.mFormHash = mFormHash;
	}

	public void setmForumName(String mForumName) {
		this.mForumName = mForumName;
	}

	public void setmIsHide(boolean mIsHide) {
		this.mIsHide = mIsHide;
	}

	public void setmMaxPosition(String mMaxPosition) {
		this.mMaxPosition = mMaxPosition;
	}

	public void setmMaxPostSize(String mMaxPostSize) {
		this.mMaxPostSize = mMaxPostSize;
	}

	public void setmMinPostSize(String mMinPostSize) {
		this.mMinPostSize = mMinPostSize;
	}

	public void setmPPP(String mPPP) {
		this.mPPP = mPPP;
	}

	public void setmPostsList(ArrayList<Post> mPostsList) {
		this.mPostsList = mPostsList;
	}

	public void setmReplies(String mReplies) {
		this.mReplies = mReplies;
	}

	public void setmSubject(String mSubject) {
		this.mSubject = mSubject;
	}

	public void setmThumb(String mThumb) {
		this.mThumb = mThumb;
	}
	
	
}
