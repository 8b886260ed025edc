/*
 * Parsed from JSON; oneGet and twoGet are plain ints, so a missing key reads as 0, which does not
 * equal 1.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

/**
 * 邀请码页: 已激活的邀请码、碎片数和两档奖励的领取状态(1 已领取)
 */
public class InviteCodeEntity {
    @SerializedName("code")
    public String code;
    @SerializedName("shardNum")
    public int shardNum;
    @SerializedName("oneGet")
    public int oneGet;
    @SerializedName("twoGet")
    public int twoGet;
}
