/*
 * One page of the current ranking: hasNext says whether another page exists, head holds the
 * caller's own rank, and list holds the rows.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 本期排行榜(分页)
 */
public class InviteFriendsRankingEntity {
    @SerializedName("hasNext")
    public boolean hasNext;
    @SerializedName("head")
    public InviteFriendsRankingHeadEntity headEntity;
    @SerializedName("list")
    public List<InviteFriendsRankingListEntity> list;
}
