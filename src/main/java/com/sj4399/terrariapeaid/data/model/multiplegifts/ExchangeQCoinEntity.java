/*
 * Holds the Q coin exchange options and the remaining balance; lastMoney is a float, while each
 * option's money is an int.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Q币兑换菜单和剩余奖金
 */
public class ExchangeQCoinEntity {
    @SerializedName("lastMoney")
    public float lastMoney;
    @SerializedName("list")
    public List<ExchangeQcoinsListItemEntity> list;
}
