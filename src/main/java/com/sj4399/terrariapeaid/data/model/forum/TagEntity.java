/*
 * Gson model for a forum tag: its name, short name, icon, member, thread and reply counters, a few
 * int fields and a list of KindSub kinds. Two more fields, a selection flag and a category id,
 * carry no server key names. Every field is private behind a getter and a setter, and toString
 * writes all of them out as a JSON-like string.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

public class TagEntity extends BaseEntity {

    private static final String TAG = TagEntity.class.getSimpleName();

    @SerializedName("icon")
    private String mIcon;

    /**
     * An int, unlike the counters below, so a non-numeric "grade_mtag" value makes Gson fail for
     * the whole response.
     */
    @SerializedName("grade_mtag")
    private int mGradeMtag;

    @SerializedName("short_tagname")
    private String mShortTagname;

    /**
     * Also parsed as an int; a missing "lastSign" key leaves it at 0, which looks the same as a 0
     * sent by the server.
     */
    @SerializedName("lastSign")
    private int mLastSign;

    /**
     * The member, reply and thread counters are all Strings, so the server's text is stored as
     * sent and callers that need numbers must parse it themselves.
     */
    @SerializedName("num_member")
    private String mNumMember;

    @SerializedName("num_reply_today")
    private String mNumReplyToday;

    @SerializedName("num_reply_total")
    private String mNumReplyTotal;

    @SerializedName("num_reply_yesterday")
    private String mNumReplyYesterday;

    @SerializedName("num_thread_today")
    private String mNumThreadToday;

    @SerializedName("num_thread_total")
    private String mNumThreadTotal;

    @SerializedName("num_thread_yesterday")
    private String mNumThreadYesterday;

    @SerializedName("tagid")
    private String mTagId;

    @SerializedName("tagname")
    private String mTagName;

    /**
     * An int; a missing "days" key reads as 0.
     */
    @SerializedName("days")
    private int mDays;

    /**
     * Null when "kindList" is absent; setKindList stores the given list reference rather than a
     * copy.
     */
    @SerializedName("kindList")
    private List<KindSub> mKindList;

    @Expose
    private boolean isSelect;

    @Expose
    private int mCateId;

    /**
     * The accessor names keep the field's m prefix, so callers use getmCateId and setmCateId.
     */
    public int getmCateId() {
        return mCateId;
    }

    public void setmCateId(int mCateId) {
        this.mCateId = mCateId;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getDays() {
        return mDays;
    }

    public void setDays(int mDays) {
        this.mDays = mDays;
    }

    public int getGradeMtag() {
        return mGradeMtag;
    }

    public void setGradeMtag(int mGradeMtag) {
        this.mGradeMtag = mGradeMtag;
    }

    public String getShortTagname() {
        return mShortTagname;
    }

    public void setShortTagname(String mShortTagname) {
        this.mShortTagname = mShortTagname;
    }

    public int getLastSign() {
        return mLastSign;
    }

    public void setLastSign(int mLastSign) {
        this.mLastSign = mLastSign;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public List<KindSub> getKindList() {
        return mKindList;
    }

    public void setKindList(List<KindSub> mKindList) {
        this.mKindList = mKindList;
    }

    public String getNumMember() {
        return mNumMember;
    }

    public void setNumMember(String mNumMember) {
        this.mNumMember = mNumMember;
    }

    public String getNumReplyToday() {
        return mNumReplyToday;
    }

    public void setNumReplyToday(String mNumReplyToday) {
        this.mNumReplyToday = mNumReplyToday;
    }

    public String getNumReplyTotal() {
        return mNumReplyTotal;
    }

    public void setNumReplyTotal(String mNumReplyTotal) {
        this.mNumReplyTotal = mNumReplyTotal;
    }

    public String getNumThreadToday() {
        return mNumThreadToday;
    }

    public void setNumThreadToday(String mNumThreadToday) {
        this.mNumThreadToday = mNumThreadToday;
    }

    public String getNumThreadTotal() {
        return mNumThreadTotal;
    }

    public void setNumThreadTotal(String mNumThreadTotal) {
        this.mNumThreadTotal = mNumThreadTotal;
    }

    public String getTagId() {
        return mTagId;
    }

    public void setTagId(String mTagId) {
        this.mTagId = mTagId;
    }

    public String getTagName() {
        return mTagName;
    }

    public void setTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    public String getNumThreadYesterday() {
        return mNumThreadYesterday;
    }

    public void setNumThreadYesterday(String mNumThreadYesterday) {
        this.mNumThreadYesterday = mNumThreadYesterday;
    }

    public String getNumReplyYesterday() {
        return mNumReplyYesterday;
    }

    public void setNumReplyYesterday(String mNumReplyYesterday) {
        this.mNumReplyYesterday = mNumReplyYesterday;
    }

    /**
     * Keys are quoted but string values are appended without quotes. The int and boolean fields,
     * kindList and the two fields without server keys go through TextHelper.objectToString, and
     * mCateId is printed under the key cateId. Key order differs from field order, so compare the
     * output with the server keys by name.
     */
    @Override
    public String toString() {
        return "{" +
                "\"icon\":" + TextHelper.nullToEmpty(mIcon) + "," +
                "\"days\":" + TextHelper.objectToString(mDays) + "," +
                "\"grade_mtag\":" + TextHelper.objectToString(mGradeMtag) + "," +
                "\"lastSign\":" + TextHelper.objectToString(mLastSign) + "," +
                "\"short_tagname\":" + TextHelper.nullToEmpty(mShortTagname) + "," +
                "\"kindList\":" + TextHelper.objectToString(mKindList) + "," +
                "\"num_reply_today\":" + TextHelper.nullToEmpty(mNumReplyToday) + "," +
                "\"num_reply_total\":" + TextHelper.nullToEmpty(mNumReplyTotal) + "," +
                "\"num_thread_today\":" + TextHelper.nullToEmpty(mNumThreadToday) + "," +
                "\"num_thread_total\":" + TextHelper.nullToEmpty(mNumThreadTotal) + "," +
                "\"tagid\":" + TextHelper.nullToEmpty(mTagId) + "," +
                "\"tagname\":" + TextHelper.nullToEmpty(mTagName) + "," +
                "\"num_reply_yesterday\":" + TextHelper.nullToEmpty(mNumReplyYesterday) + "," +
                "\"num_thread_yesterday\":" + TextHelper.nullToEmpty(mNumThreadYesterday) + "," +
                "\"isSelect\":" + TextHelper.objectToString(isSelect) + "," +
                "\"cateId\":" + TextHelper.objectToString(mCateId) + "}";
    }
}
