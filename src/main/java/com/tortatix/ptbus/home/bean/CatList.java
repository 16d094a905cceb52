/*
 * Gson-mapped category record holding an id, a name and a list of forum strings, read from the
 * JSON keys fid, name and forums. Each field starts as an empty string or an empty list, so it
 * stays non-null when its key is absent from the JSON.
 */
package com.tortatix.ptbus.home.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CatList implements Serializable{

	private static final long serialVersionUID = 4846903925916851241L;
	@SerializedName("fid")
	private String fid = "";
	@SerializedName("name")
	private String name = "";
	@SerializedName("forums")
	private ArrayList<String> forums = new ArrayList<String>();
	public String getFid() {
		return fid;
	}
	public ArrayList<String> getForums() {
		return forums;
	}
	public String getName() {
		return name;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setForums(ArrayList<String> forums) {
		this.forums = forums;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
