/*
 * Holds five string values that Gson reads from the JSON keys "reppid", "noticeauthor",
 * "noticeauthormsg", "noticetrimstr" and "reppost". Each defaults to an empty string when its key
 * is absent.
 */
package com.tortatix.ptbus.postdetail.bean;

import com.google.gson.annotations.SerializedName;

public class ReplyNotice {

	/**
	 * Parsing depends only on the annotation, so the field can be renamed freely, but the
	 * annotation string must match the JSON key exactly.
	 */
	@SerializedName("reppid")
	private String	mReplyId			= "";

	@SerializedName("noticeauthor")
	private String	mNoticeAuthor		= "";

	@SerializedName("noticeauthormsg")
	private String	mNoticeAuthorMsg	= "";

	@SerializedName("noticetrimstr")
	private String	mNoticeTrimStr		= "";

	@SerializedName("reppost")
	private String	mReplyPost			= "";

	public String getmNoticeAuthor() {
		return mNoticeAuthor;
	}

	public String getmNoticeAuthorMsg() {
		return mNoticeAuthorMsg;
	}

	public String getmNoticeTrimStr() {
		return mNoticeTrimStr;
	}

	public String getmReplyId() {
		return mReplyId;
	}

	public String getmReplyPost() {
		return mReplyPost;
	}

	public void setmNoticeAuthor(String mNoticeAuthor) {
		this.mNoticeAuthor = mNoticeAuthor;
	}

	public void setmNoticeAuthorMsg(String mNoticeAuthorMsg) {
		this.mNoticeAuthorMsg = mNoticeAuthorMsg;
	}

	public void setmNoticeTrimStr(String mNoticeTrimStr) {
		this.mNoticeTrimStr = mNoticeTrimStr;
	}

	public void setmReplyId(String mReplyId) {
		this.mReplyId = mReplyId;
	}

	public void setmReplyPost(String mReplyPost) {
		this.mReplyPost = mReplyPost;
	}

}
