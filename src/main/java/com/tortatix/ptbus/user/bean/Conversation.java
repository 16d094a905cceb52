/*
 * Gson-mapped record for one thread in the user's conversation list, with each JSON key bound to a
 * String field by @SerializedName. Every value, counts and times included, is kept as text, so
 * callers parse numbers themselves. It is Serializable and exposes plain getters and setters with
 * no checks.
 */
package com.tortatix.ptbus.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Conversation implements Serializable {

    @SerializedName("author")
    private String mAuthor;
    @SerializedName("dateline")
    private String mDateLine;
    /**
     * These keys are separate from lastpost and dateline; both pairs are stored independently and
     * nothing here keeps them in sync.
     */
    @SerializedName("dblastpost")
    private String mDbLastPost;
    @SerializedName("dbdateline")
    private String mDbDateLine;
    @SerializedName("digest")
    private String mDigest;
    @SerializedName("displayorder")
    private String mDisplayOrder;
    /**
     * The "highlight" key is bound to hot.
     */
    @SerializedName("highlight")
    private String hot;
    @SerializedName("icon")
    private String icon;
    @SerializedName("lastpost")
    private String mLastPost;
    @SerializedName("replies")
    private String mReplies;
    @SerializedName("subject")
    private String mSubject;
    @SerializedName("tid")
    private String mTid;
    @SerializedName("views")
    private String mViews;

    /**
     * Starts every mapped field except hot and icon at "", so keys missing from the JSON read as
     * empty rather than null; hot and icon stay null.
     */
    public Conversation() {
        mTid = "";
        mAuthor = "";
        mSubject = "";
        mViews = "";
        mReplies = "";
        mDisplayOrder = "";
        mDigest = "";
        mDateLine = "";
        mLastPost = "";
        mDbDateLine = "";
        mDbLastPost = "";
    }

    /**
     * hot and icon have no setters here; they get values through the JSON field mapping or remain
     * null.
     */
    public String getHot() {
        return hot;
    }

    public String getIcon() {
        return icon;
    }

    public String getmAuthor() {
        return mAuthor;
    }

    public String getmDateLine() {
        return mDateLine;
    }

    public String getmDbDateLine() {
        return mDbDateLine;
    }

    public String getmDbLastPost() {
        return mDbLastPost;
    }

    public String getmDigest() {
        return mDigest;
    }

    public String getmDisplayOrder() {
        return mDisplayOrder;
    }

    public String getmLastPost() {
        return mLastPost;
    }

    public String getmReplies() {
        return mReplies;
    }

    public String getmSubject() {
        return mSubject;
    }

    public String getmTid() {
        return mTid;
    }

    public String getmViews() {
        return mViews;
    }

    /**
     * Setters accept null and store it as given, replacing the empty default.
     */
    public void setmAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public void setmDateLine(String mDateLine) {
        this.mDateLine = mDateLine;
    }

    public void setmDbDateLine(String mDbDateLine) {
        this.mDbDateLine = mDbDateLine;
    }

    public void setmDbLastPost(String mDbLastPost) {
        this.mDbLastPost = mDbLastPost;
    }

    public void setmDigest(String mDigest) {
        this.mDigest = mDigest;
    }

    public void setmDisplayOrder(String mDisplayOrder) {
        this.mDisplayOrder = mDisplayOrder;
    }

    public void setmLastPost(String mLastPost) {
        this.mLastPost = mLastPost;
    }

    public void setmReplies(String mReplies) {
        this.mReplies = mReplies;
    }

    public void setmSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public void setmTid(String mTid) {
        this.mTid = mTid;
    }

    public void setmViews(String mViews) {
        this.mViews = mViews;
    }
}
