/*
 * Gson fills fund as a String, so numeric use needs parsing first.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

/**
 * 兑换Q币结果: 剩余奖金
 */
public class ExchangeQcoinResultEntity {
    @SerializedName("fund")
    public String fund;
}
