/*
 * Carries the string Gson reads from a JSON object's "token" key; it is null when that key is
 * absent.
 */
package com.tortatix.ptbus.login.bean;

import com.google.gson.annotations.SerializedName;

public class LoginDataBean {
	@SerializedName("token")
	private String	mToken;

	public String getmToken() {
		return mToken;
	}
}
