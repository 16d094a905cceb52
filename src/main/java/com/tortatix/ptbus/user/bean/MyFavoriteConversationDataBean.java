/*
 * Gson-mapped page of the user's favorites with the same form hash, paging and post-size strings
 * as the thread page, but holding FavoriteConversation entries.
 */
package com.tortatix.ptbus.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyFavoriteConversationDataBean {

    /**
     * Both the initializer and the constructor assign "", so formhash starts empty.
     */
    @SerializedName("formhash")
    private String mFormHash = "";
    /**
     * perpage and tpp have no initializer; the constructor sets them to "".
     */
    @SerializedName("perpage")
    private String mPerPage;
    @SerializedName("tpp")
    private String mTpp;
    @SerializedName("minpostsize")
    private String mMinPostSize = "";
    @SerializedName("maxpostsize")
    private String mMaxPostSize = "";
    /**
     * The forum_threadlist key here maps to favorite entries instead of plain conversations.
     */
    @SerializedName("forum_threadlist")
    private ArrayList<FavoriteConversation> mForumConversationList;

    public MyFavoriteConversationDataBean() {
        this.mFormHash = "";
        this.mPerPage = "";
        this.mTpp = "";
        // Starting with an empty list keeps a missing forum_threadlist from leaving the field
        // null.
        this.mForumConversationList = new ArrayList<>();
    }

    public String getmFormHash() {
        return mFormHash;
    }

    /**
     * Hands out the live list, not a copy.
     */
    public ArrayList<FavoriteConversation> getmForumConversationList() {
        return mForumConversationList;
    }

    public String getmMaxPostSize() {
        return mMaxPostSize;
    }

    public String getmMinPostSize() {
        return mMinPostSize;
    }

    public String getmPerPage() {
        return mPerPage;
    }

    public String getmTpp() {
        return mTpp;
    }

    public void setmFormHash(String mFormHash) {
        this.mFormHash = mFormHash;
    }

    /**
     * Replaces the list reference outright; passing null makes the getter return null.
     */
    public void setmForumConversationList(ArrayList<FavoriteConversation> mForumConversationList) {
        this.mForumConversationList = mForumConversationList;
    }

    public void setmMaxPostSize(String mMaxPostSize) {
        this.mMaxPostSize = mMaxPostSize;
    }

    public void setmMinPostSize(String mMinPostSize) {
        this.mMinPostSize = mMinPostSize;
    }

    public void setmPerPage(String mPerPage) {
        this.mPerPage = mPerPage;
    }

    public void setmTpp(String mTpp) {
        this.mTpp = mTpp;
    }
}
