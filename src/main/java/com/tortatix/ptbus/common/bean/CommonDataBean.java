/*
 * Gson fills code, msg and result from the matching JSON keys through @SerializedName, and the
 * getters only read them. The concrete type of result comes from the type argument the caller
 * parses with.
 */
package com.tortatix.ptbus.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的统一外壳: {"code":0,"msg":"…","result":{…}}, code 为 0 表示成功.
 */
public class CommonDataBean<T> {
	@SerializedName("code")
	private int code;

	@SerializedName("msg")
	private String msg;

	@SerializedName("result")
	private T result;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getResult() {
		return result;
	}
}
