/*
 * Gson model for a forum thread's details: ids, author and last-author data, counters, status
 * values, a nested post, summary and role, and timestamps, each behind a getter and a setter. It
 * extends ForumRoleEntity and also holds a separate ForumRoleEntity under the "role" key, so it
 * has both the inherited role fields, such as mRoleId and mRoleName, and a nested role object. As
 * a DisplayItem it can share a List<DisplayItem> with the comment types. toString gathers most
 * mapped fields, including the inherited role fields, into a JSON-like string.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.util.TextHelper;

public class TopicDetailSub extends ForumRoleEntity implements DisplayItem {

    private static final String TAG = TopicDetailSub.class.getSimpleName();

    /**
     * The five click_* keys are kept as raw Strings; nothing in this class parses or checks them.
     */
    @SerializedName("click_11")
    private String mClick11;

    @SerializedName("click_12")
    private String mClick12;

    @SerializedName("click_13")
    private String mClick13;

    @SerializedName("click_14")
    private String mClick14;

    @SerializedName("click_15")
    private String mClick15;

    /**
     * dateline, lastpost and update_time are all Strings stored as sent; no date parsing happens
     * in this class.
     */
    @SerializedName("dateline")
    private String mDateLine;

    @SerializedName("display_order")
    private String mDisplayOrder;

    /**
     * Parsed as a boolean: a JSON true or false works, a quoted "true" also reads as true, and any
     * other quoted text reads as false.
     */
    @SerializedName("fav")
    private boolean mFav;

    @SerializedName("hot")
    private String mHot;

    /**
     * isDelPro is an int while is_poll and is_vip are Strings, so a check written for one cannot
     * be reused on the others without changing the comparison.
     */
    @SerializedName("isDelPro")
    private int mIsDelPro;

    @SerializedName("is_poll")
    private String mIsPoll;

    @SerializedName("is_vip")
    private String mIsVip;

    /**
     * kind_id is a String here while KindSub keeps the same key as an int, so matching a thread to
     * a KindSub needs a conversion.
     */
    @SerializedName("kind_id")
    private String mKindId;

    @SerializedName("lastauthor_nick")
    private String mLastAuthorNick;

    @SerializedName("lastauthorid")
    private String mLastAuthorId;

    @SerializedName("lastpost")
    private String mLastPost;

    /**
     * nick and user_nick are separate keys with separate fields; this class does not choose
     * between them.
     */
    @SerializedName("nick")
    private String mNick;

    /**
     * num_reply is an int but num_view is a String; a missing num_reply reads as 0.
     */
    @SerializedName("num_reply")
    private int mNumReply;

    @SerializedName("num_view")
    private String mNumView;

    /**
     * pics is held as one String, not a list; any splitting is left to the caller.
     */
    @SerializedName("pics")
    private String mPics;

    @SerializedName("pid")
    private String mPid;

    @SerializedName("preview_pic")
    private String mPreviewPic;

    /**
     * Separate from the role fields inherited from ForumRoleEntity; this one is filled from the
     * nested "role" object and stays null when that key is absent.
     */
    @SerializedName("role")
    private ForumRoleEntity mRole;

    @SerializedName("src")
    private String mSrc;

    @SerializedName("stype")
    private String mSType;

    @SerializedName("subject")
    private String mSubject;

    /**
     * The nested summary and post objects, like role, stay null when their key is missing, so
     * their getters can return null.
     */
    @SerializedName("summary")
    private ForumThreadSummaryEntity mSummary;

    @SerializedName("tagid")
    private String mTagId;

    @SerializedName("terminal")
    private String mTerminal;

    @SerializedName("tid")
    private String mTid;

    @SerializedName("uid")
    private String mUid;

    @SerializedName("user_avatar")
    private String mUserAvatar;

    @SerializedName("user_nick")
    private String mUserNick;

    @SerializedName("update_time")
    private String mUpdateTime;

    @SerializedName("post")
    private ForumPostEntity mPost;

    /**
     * An int; a missing "privatize" key reads as 0.
     */
    @SerializedName("privatize")
    private int mPrivatize;

    @SerializedName("seo_description")
    private String mSeoDescription;

    @SerializedName("status")
    private String mStatus;

    /**
     * num_speak and num_comment are ints, so a non-numeric value for either key makes Gson fail
     * for the whole response.
     */
    @SerializedName("num_speak")
    private int mNumSpeak;

    @SerializedName("num_comment")
    private int mNumComment;

    public int getNumSpeak() {
        return mNumSpeak;
    }

    public void setNumSpeak(int mNumSpeak) {
        this.mNumSpeak = mNumSpeak;
    }

    public int getNumComment() {
        return mNumComment;
    }

    public void setNumComment(int mNumComment) {
        this.mNumComment = mNumComment;
    }

    public String getClick12() {
        return mClick12;
    }

    public void setClick12(String mClick12) {
        this.mClick12 = mClick12;
    }

    public String getClick13() {
        return mClick13;
    }

    public void setClick13(String mClick13) {
        this.mClick13 = mClick13;
    }

    public String getClick14() {
        return mClick14;
    }

    public void setClick14(String mClick14) {
        this.mClick14 = mClick14;
    }

    public boolean isFav() {
        return mFav;
    }

    public void setFav(boolean mFav) {
        this.mFav = mFav;
    }

    public int getIsDelPro() {
        return mIsDelPro;
    }

    public void setIsDelPro(int mIsDelPro) {
        this.mIsDelPro = mIsDelPro;
    }

    public String getIsPoll() {
        return mIsPoll;
    }

    public void setIsPoll(String mIsPoll) {
        this.mIsPoll = mIsPoll;
    }

    public String getNick() {
        return mNick;
    }

    public void setNick(String mNick) {
        this.mNick = mNick;
    }

    public ForumPostEntity getPost() {
        return mPost;
    }

    public void setPost(ForumPostEntity mPost) {
        this.mPost = mPost;
    }

    public int getPrivatize() {
        return mPrivatize;
    }

    public void setPrivatize(int mPrivatize) {
        this.mPrivatize = mPrivatize;
    }

    public String getSeoDescription() {
        return mSeoDescription;
    }

    public void setSeoDescription(String mSeoDescription) {
        this.mSeoDescription = mSeoDescription;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public String getClick11() {
        return mClick11;
    }

    public void setClick11(String mClick11) {
        this.mClick11 = mClick11;
    }

    public String getClick15() {
        return mClick15;
    }

    public void setClick15(String mClick15) {
        this.mClick15 = mClick15;
    }

    public String getDateLine() {
        return mDateLine;
    }

    public void setDateLine(String mDateLine) {
        this.mDateLine = mDateLine;
    }

    public String getDisplayOrder() {
        return mDisplayOrder;
    }

    public void setDisplayOrder(String mDisplayOrder) {
        this.mDisplayOrder = mDisplayOrder;
    }

    public String getHot() {
        return mHot;
    }

    public void setHot(String mHot) {
        this.mHot = mHot;
    }

    public String getIsVip() {
        return mIsVip;
    }

    public void setIsVip(String mIsVip) {
        this.mIsVip = mIsVip;
    }

    public String getKindId() {
        return mKindId;
    }

    public void setKindId(String mKindId) {
        this.mKindId = mKindId;
    }

    public String getLastAuthorNick() {
        return mLastAuthorNick;
    }

    public void setLastAuthorNick(String mLastAuthorNick) {
        this.mLastAuthorNick = mLastAuthorNick;
    }

    public String getLastAuthorId() {
        return mLastAuthorId;
    }

    public void setLastAuthorId(String mLastAuthorId) {
        this.mLastAuthorId = mLastAuthorId;
    }

    public String getLastPost() {
        return mLastPost;
    }

    public void setLastPost(String mLastPost) {
        this.mLastPost = mLastPost;
    }

    public int getNumReply() {
        return mNumReply;
    }

    public void setNumReply(int mNumReply) {
        this.mNumReply = mNumReply;
    }

    public String getNumView() {
        return mNumView;
    }

    public void setNumView(String mNumView) {
        this.mNumView = mNumView;
    }

    public String getPics() {
        return mPics;
    }

    public void setPics(String mPics) {
        this.mPics = mPics;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    public String getPreviewPic() {
        return mPreviewPic;
    }

    public void setPreviewPic(String mPreviewPic) {
        this.mPreviewPic = mPreviewPic;
    }

    public ForumRoleEntity getRole() {
        return mRole;
    }

    public void setRole(ForumRoleEntity mRole) {
        this.mRole = mRole;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String mSrc) {
        this.mSrc = mSrc;
    }

    public String getSType() {
        return mSType;
    }

    public void setSType(String mSType) {
        this.mSType = mSType;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public ForumThreadSummaryEntity getSummary() {
        return mSummary;
    }

    public void setSummary(ForumThreadSummaryEntity mSummary) {
        this.mSummary = mSummary;
    }

    public String getTagId() {
        return mTagId;
    }

    public void setTagId(String mTagId) {
        this.mTagId = mTagId;
    }

    public String getTerminal() {
        return mTerminal;
    }

    public void setTerminal(String mTerminal) {
        this.mTerminal = mTerminal;
    }

    public String getTid() {
        return mTid;
    }

    public void setTid(String mTid) {
        this.mTid = mTid;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    public void setUserAvatar(String mUserAvatar) {
        this.mUserAvatar = mUserAvatar;
    }

    public String getUserNick() {
        return mUserNick;
    }

    public void setUserNick(String mUserNick) {
        this.mUserNick = mUserNick;
    }

    /**
     * Keys are quoted but string values are appended without quotes. mRoleId and mRoleName come
     * from the ForumRoleEntity superclass, so the output shows both the inherited role fields and
     * the nested role object. The ints, the boolean and the nested objects go through
     * TextHelper.objectToString, and the strings through TextHelper.nullToEmpty. num_speak and
     * num_comment do not appear.
     */
    @Override
    public String toString() {
        return "{" +
                "\"click_11\":" + TextHelper.nullToEmpty(mClick11) + "," +
                "\"click_12\":" + TextHelper.nullToEmpty(mClick12) + "," +
                "\"click_13\":" + TextHelper.nullToEmpty(mClick13) + "," +
                "\"click_14\":" + TextHelper.nullToEmpty(mClick14) + "," +
                "\"click_15\":" + TextHelper.nullToEmpty(mClick15) + "," +
                "\"dateline\":" + TextHelper.nullToEmpty(mDateLine) + "," +
                "\"display_order\":" + TextHelper.nullToEmpty(mDisplayOrder) + "," +
                "\"fav\":" + TextHelper.objectToString(mFav) + "," +
                "\"hot\":" + TextHelper.nullToEmpty(mHot) + "," +
                "\"isDelPro\":" + TextHelper.objectToString(mIsDelPro) + "," +
                "\"is_poll\":" + TextHelper.nullToEmpty(mIsPoll) + "," +
                "\"is_vip\":" + TextHelper.nullToEmpty(mIsVip) + "," +
                "\"kind_id\":" + TextHelper.nullToEmpty(mKindId) + "," +
                "\"lastauthor_nick\":" + TextHelper.nullToEmpty(mLastAuthorNick) + "," +
                "\"lastauthorid\":" + TextHelper.nullToEmpty(mLastAuthorId) + "," +
                "\"lastpost\":" + TextHelper.nullToEmpty(mLastPost) + "," +
                "\"nick\":" + TextHelper.nullToEmpty(mNick) + "," +
                "\"num_reply\":" + TextHelper.objectToString(mNumReply) + "," +
                "\"num_view\":" + TextHelper.nullToEmpty(mNumView) + "," +
                "\"pics\":" + TextHelper.nullToEmpty(mPics) + "," +
                "\"pid\":" + TextHelper.nullToEmpty(mPid) + "," +
                "\"post\":" + TextHelper.objectToString(mPost) + "," +
                "\"privatize\":" + TextHelper.objectToString(mPrivatize) + "," +
                "\"preview_pic\":" + TextHelper.nullToEmpty(mPreviewPic) + "," +
                "\"seo_description\":" + TextHelper.nullToEmpty(mSeoDescription) + "," +
                "\"status\":" + TextHelper.nullToEmpty(mStatus) + "," +
                "\"role\":" + TextHelper.objectToString(mRole) + "," +
                "\"role_id\":" + TextHelper.objectToString(mRoleId) + "," +
                "\"role_name\":" + TextHelper.nullToEmpty(mRoleName) + "," +
                "\"src\":" + TextHelper.nullToEmpty(mSrc) + "," +
                "\"stype\":" + TextHelper.nullToEmpty(mSType) + "," +
                "\"subject\":" + TextHelper.nullToEmpty(mSubject) + "," +
                "\"summary\":" + TextHelper.objectToString(mSummary) + "," +
                "\"tagid\":" + TextHelper.nullToEmpty(mTagId) + "," +
                "\"terminal\":" + TextHelper.nullToEmpty(mTerminal) + "," +
                "\"tid\":" + TextHelper.nullToEmpty(mTid) + "," +
                "\"uid\":" + TextHelper.nullToEmpty(mUid) + "," +
                "\"update_time\":" + TextHelper.nullToEmpty(mUpdateTime) + "," +
                "\"user_avatar\":" + TextHelper.nullToEmpty(mUserAvatar) + "," +
                "\"user_nick\":" + TextHelper.nullToEmpty(mUserNick) +
                "}";
    }
}
