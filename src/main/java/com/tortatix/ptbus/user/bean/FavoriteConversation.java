/*
 * Gson-mapped record for one thread in the user's favorites, holding the same kind of text fields
 * as a conversation plus favid and a creation date.
 */
package com.tortatix.ptbus.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no explicit constructor, so every field starts null and keys absent from the JSON stay
 * null, unlike Conversation's empty-string defaults.
 */
public class FavoriteConversation implements Serializable {

    @SerializedName("author")
    private String mAuthor;
    @SerializedName("subject")
    private String mSubject;
    @SerializedName("views")
    private String mViews;
    @SerializedName("replies")
    private String mReplies;
    @SerializedName("lastpost")
    private String mLastPost;
    /**
     * Here the "dateline" key fills mDbDateLine, whereas Conversation binds the same key to
     * mDateLine.
     */
    @SerializedName("dateline")
    private String mDbDateLine;
    @SerializedName("createdate")
    private String mCreateDate;
    @SerializedName("tid")
    private String mTid;
    /**
     * Bound to the favid key, distinct from tid.
     */
    @SerializedName("favid")
    private String mFavid;
    @SerializedName("highlight")
    private String hot;
    @SerializedName("icon")
    private String icon;

    /**
     * hot and icon have no setters, so this class offers no way to give them values besides the
     * JSON mapping.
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

    public String getmCreateDate() {
        return mCreateDate;
    }

    public String getmDbDateLine() {
        return mDbDateLine;
    }

    public String getmFavid() {
        return mFavid;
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
     * Setters store whatever they receive, null included, without checks.
     */
    public void setmAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public void setmCreateDate(String mCreateDate) {
        this.mCreateDate = mCreateDate;
    }

    public void setmDbDateLine(String mDbDateLine) {
        this.mDbDateLine = mDbDateLine;
    }

    public void setmFavid(String mFavid) {
        this.mFavid = mFavid;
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
