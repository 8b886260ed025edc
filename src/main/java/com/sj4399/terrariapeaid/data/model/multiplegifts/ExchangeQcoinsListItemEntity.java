/*
 * One exchange option parsed from JSON: a display title and an integer money amount.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

/**
 * 可兑换的Q币面额
 */
public class ExchangeQcoinsListItemEntity {
    @SerializedName("title")
    public String title;
    @SerializedName("money")
    public int money;
}
