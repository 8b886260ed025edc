/*
 * Has the same paging shape as the current ranking (hasNext, head and list), but its head type
 * reports login and win state.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 上期获奖名单(分页)
 */
public class LastPrizeEntity {
    @SerializedName("hasNext")
    public boolean hasNext;
    @SerializedName("head")
    public LastPrizeHeadEntity headEntity;
    @SerializedName("list")
    public List<InviteFriendsRankingListEntity> list;
}
