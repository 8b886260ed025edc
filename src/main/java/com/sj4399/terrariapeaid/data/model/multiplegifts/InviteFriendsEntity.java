/*
 * Pairs the activity header from the JSON key head with a ranking list whose rows use the same
 * type as the ranking pages.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 邀请好友活动首页
 */
public class InviteFriendsEntity {
    @SerializedName("head")
    public InviteFriendsHeadEntity headEntity;
    @SerializedName("list")
    public List<InviteFriendsRankingListEntity> list;
}
