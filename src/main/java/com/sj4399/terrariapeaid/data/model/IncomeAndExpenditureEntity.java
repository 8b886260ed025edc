/*
 * Gson model of one income or spending record; the keys content, currency and time map to title,
 * price and timeinfo.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class IncomeAndExpenditureEntity implements DisplayItem{
    @SerializedName("content")
    public String title;
    @SerializedName("currency")
    public String price;
    @SerializedName("time")
    public long timeinfo;
}
