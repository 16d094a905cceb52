/*
 * Holds one credit entry that Gson reads from JSON as a count and a title, both kept as strings
 * and both empty when their key is absent.
 */
package com.tortatix.ptbus.login.bean;

import com.google.gson.annotations.SerializedName;

public class Credit {
	@SerializedName("count")
	private String	mCount	= "";
	
	@SerializedName("title")
	private String	mTitle	= "";

	public String getmCount() {
		return mCount;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmCount(String mCount) {
		this.mCount = mCount;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}
}
