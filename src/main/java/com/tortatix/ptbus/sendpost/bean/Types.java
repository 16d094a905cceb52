/*
 * Maps one JSON object onto a type id and a type name, both strings. Either one stays an empty
 * string when its key is absent.
 */
package com.tortatix.ptbus.sendpost.bean;

import com.google.gson.annotations.SerializedName;

public class Types {
	/**
	 * @mTypeid 分类版块帖子类型id
	 */
	@SerializedName("typeid")
	private String mTypeid = "";
	/**
	 * @mTypeName 分类版块帖子类型名称
	 */
	@SerializedName("typename")
	private String mTypeName = "";
	
	
	public Types() {
		super();
	}

	public String getmTypeName() {
		return mTypeName;
	}

	public String getmTypeid() {
		return mTypeid;
	}

	public void setmTypeName(String mTypeName) {
		this.mTypeName = mTypeName;
	}

	public void setmTypeid(String mTypeid) {
		this.mTypeid = mTypeid;
	}

	@Override
	public String toString() {
		// Prints both fields, which is useful when logging a parsed list of types.
		return "Types [mTypeid=" + mTypeid + ", mTypeName=" + mTypeName + "]";
	}
	
	
}
