/*
 * One user row shared by the activity home, the current ranking and the last-period prize list;
 * uid, nick, integral and prize are Strings, and follow is an int.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

/**
 * 排行榜中的一名用户, follow 为 1 表示已关注
 */
public class InviteFriendsRankingListEntity extends BaseEntity {
    @SerializedName("uid")
    public String uid;
    @SerializedName("nick")
    public String nick;
    @SerializedName("integral")
    public String integral;
    @SerializedName("prize")
    public String prize;
    @SerializedName("follow")
    public int follow;
}
