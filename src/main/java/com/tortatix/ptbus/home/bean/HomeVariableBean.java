package com.tortatix.ptbus.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-mapped home payload. Unlike CatList and Forum it is not Serializable, so it cannot be put
 * in an Intent or Bundle as a Serializable. Strings default to empty and lists start empty, so
 * absent keys read as "" or as no entries.
 */
public class HomeVariableBean  {
	@SerializedName("formhash")
	private String mFormHash = "";
	/**
	 * Post size limits are kept as the strings received; callers must parse them, and "" means the
	 * key was absent.
	 */
	@SerializedName("minpostsize")
	private String mMinPostSize = "";
	@SerializedName("maxpostsize")
	private String mMaxPostSize = "";
	@SerializedName("appfid")
	private String mAppFid = "";
	/**
	 * The only string field without a default, so it is null when visittime is missing.
	 */
	@SerializedName("visittime")
	private String mVisitTime;
	@SerializedName("member_email")
	private String mMemberEmail = "";
	@SerializedName("member_credits")
	private String mMemberCredits = "";
	@SerializedName("setting_bbclosed")
	private String mSettingBbClosed = "";
	/**
	 * Each CatList holds its forums as a list of strings taken from the JSON.
	 */
	@SerializedName("catlist")
	private ArrayList<CatList> mCatArray = new ArrayList<CatList>();
	@SerializedName("forumlist")
	private ArrayList<Forum> mForumArray = new ArrayList<Forum>();

	public String getmAppFid() {
		return mAppFid;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show up in the bean.
	 */
	public ArrayList<CatList> getmCatArray() {
		return mCatArray;
	}

	/**
	 * @return the mFormHash
	 */
	public String getmFormHash() {
		return mFormHash;
	}

	/**
	 * @return the mForumArray
	 */
	public ArrayList<Forum> getmForumArray() {
		// Returns the stored list itself, not a copy.
		return mForumArray;
	}

	/**
	 * @return the mMaxPostSize
	 */
	public String getmMaxPostSize() {
		return mMaxPostSize;
	}

	/**
	 * @return the mMemberCredits
	 */
	public String getmMemberCredits() {
		return mMemberCredits;
	}

	/**
	 * @return the mMemberEmail
	 */
	public String getmMemberEmail() {
		return mMemberEmail;
	}

	/**
	 * @return the mMinPostSize
	 */
	public String getmMinPostSize() {
		return mMinPostSize;
	}

	/**
	 * @return the mSettingBbClosed
	 */
	public String getmSettingBbClosed() {
		return mSettingBbClosed;
	}

	/**
	 * @return the mVisitTime
	 */
	public String getmVisitTime() {
		return mVisitTime;
	}

	public void setmAppFid(String mAppFid) {
		this.mAppFid = mAppFid;
	}

	/**
	 * Replaces the list reference; a null passed here is returned as-is by the getter.
	 */
	public void setmCatArray(ArrayList<CatList> mCatArray) {
		this.mCatArray = mCatArray;
	}

	/**
	 * @param mFormHash
	 *            the mFormHash to set
	 */
	public void setmFormHash(String mFormHash) {
		this.mFormHash = mFormHash;
	}

	/**
	 * @param mForumArray
	 *            the mForumArray to set
	 */
	public void setmForumArray(ArrayList<Forum> mForumArray) {
		this.mForumArray = mForumArray;
	}

	/**
	 * @param mMaxPostSize
	 *            the mMaxPostSize to set
	 */
	public void setmMaxPostSize(String mMaxPostSize) {
		this.mMaxPostSize = mMaxPostSize;
	}

	/**
	 * @param mMemberCredits
	 *            the mMemberCredits to set
	 */
	public void setmMemberCredits(String mMemberCredits) {
		this.mMemberCredits = mMemberCredits;
	}

	/**
	 * @param mMemberEmail
	 *            the mMemberEmail to set
	 */
	public void setmMemberEmail(String mMemberEmail) {
		this.mMemberEmail = mMemberEmail;
	}

	/**
	 * @param mMinPostSize
	 *            the mMinPostSize to set
	 */
	public void setmMinPostSize(String mMinPostSize) {
		this.mMinPostSize = mMinPostSize;
	}

	/**
	 * @param mSettingBbClosed
	 *            the mSettingBbClosed to set
	 */
	public void setmSettingBbClosed(String mSettingBbClosed) {
		this.mSettingBbClosed = mSettingBbClosed;
	}

	/**
	 * @param mVisitTime
	 *            the mVisitTime to set
	 */
	public void setmVisitTime(String mVisitTime) {
		this.mVisitTime = mVisitTime;
	}

	

}
