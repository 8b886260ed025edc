/*
 * Carries the invite activity header parsed by Gson; extending BaseEntity makes it a DisplayItem,
 * so it can go in the same lists as ranking rows.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.ShareDetailEntity;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

/**
 * 邀请好友活动头部: 本期信息和我的数据
 */
public class InviteFriendsHeadEntity extends BaseEntity {
    @SerializedName("title")
    public String title;
    @SerializedName("period")
    public String period;
    @SerializedName("login")
    public int login;
    @SerializedName("prize")
    public String prize;
    /**
     * curpower and maxpower, like friendship, rank and invites, arrive as Strings; comparing or
     * summing them needs parsing first.
     */
    @SerializedName("curpower")
    public String curpower;
    @SerializedName("maxpower")
    public String maxpower;
    @SerializedName("friendship")
    public String friendship;
    @SerializedName("rank")
    public String rank;
    @SerializedName("invites")
    public String invites;
    @SerializedName("ruleUrl")
    public String ruleUrl;
    @SerializedName("share")
    public ShareDetailEntity shareEntity;
}
