/*
 * Gson-mapped id and name of one type entry; each defaults to an empty string when its key is
 * absent.
 */
package com.tortatix.ptbus.forumlist.bean;

import com.google.gson.annotations.SerializedName;

public class TypeInfoBean {
	@SerializedName("id")
	private String Id = "";
	
	
	@SerializedName("name")
	private String name = "";

	public String getId() {
		return Id;
	}

	public String getName() {
		return name;
	}
	
}
