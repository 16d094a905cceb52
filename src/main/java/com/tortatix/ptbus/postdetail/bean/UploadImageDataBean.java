/*
 * Holds values that Gson reads from JSON: post size limits and a form hash as strings, a numeric
 * attachment id, and an avatar URL.
 */
package com.tortatix.ptbus.postdetail.bean;

import com.google.gson.annotations.SerializedName;

public class UploadImageDataBean {
  @SerializedName("minpostsize")
  private String mMinPostSize = "";

  @SerializedName("maxpostsize")
  private String mMaxPostSize = "";

  @SerializedName("formhash")
  private String mFormHash = "";

  /**
   * Typed as Integer rather than String, so Gson accepts either a JSON number or a numeric string
   * here and fails on any other text. It defaults to 0 when the key is absent.
   */
  @SerializedName("aid")
  private Integer mAid = 0;

  /**
   * No default is set, so this is null when "avatar" is absent.
   */
  @SerializedName("avatar")
  private String mAvatarUrl;

  public Integer getmAid() {
	return mAid;
  }

  public String getmAvatarUrl() {
	return mAvatarUrl;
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

  public void setmAid(Integer mAid) {
	this.mAid = mAid;
  }

  public void setmAvatarUrl(String mAvatarUrl) {
	this.mAvatarUrl = mAvatarUrl;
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

}
