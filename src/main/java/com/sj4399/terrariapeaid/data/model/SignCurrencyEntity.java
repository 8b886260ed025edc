/*
 * Holds currency plus the same three counts as ShardNumsEntity under the same JSON keys, and an
 * icon string, as a DisplayItem with no explicit constructor.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class SignCurrencyEntity implements DisplayItem {
    @SerializedName("currency")
    public int currency;
    @SerializedName("cover_num")
    public int coverNum;
    @SerializedName("libao_num")
    public int gameShardNum;
    @SerializedName("head_num")
    public int headdressNum;
    @SerializedName("icon")
    public String icon;
}
