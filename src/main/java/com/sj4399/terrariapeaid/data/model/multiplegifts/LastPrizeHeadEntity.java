/*
 * isLogin and isWin are ints parsed by Gson, so a missing key reads as 0; prize holds the prize
 * text.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

/**
 * 上期获奖头部: 是否登录、是否获奖和奖品
 */
public class LastPrizeHeadEntity extends BaseEntity {
    @SerializedName("isLogin")
    public int isLogin;
    @SerializedName("isWin")
    public int isWin;
    @SerializedName("prize")
    public String prize;
}
