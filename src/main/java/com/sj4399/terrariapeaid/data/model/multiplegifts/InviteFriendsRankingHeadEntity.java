/*
 * Header of a ranking page; myRank is parsed as an int while friendship stays a String, and
 * extending BaseEntity lets it be displayed in lists.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

/**
 * 排行榜头部: 我的排名和友情值
 */
public class InviteFriendsRankingHeadEntity extends BaseEntity {
    @SerializedName("userName")
    public String userName;
    @SerializedName("myRank")
    public int myRank;
    @SerializedName("friendship")
    public String friendship;
}
