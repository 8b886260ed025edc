/*
 * Gson model of one exchange record: title, icon, a price kept as text, an integer status and a
 * numeric time.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class ExchangeHistoryEntity implements DisplayItem {
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("price")
    public String price;
    @SerializedName("status")
    public int status;
    /**
     * Stays 0 when time is absent.
     */
    @SerializedName("time")
    public long time;


}
