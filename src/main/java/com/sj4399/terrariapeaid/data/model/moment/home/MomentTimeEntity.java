/*
 * Carries a single time string read by Gson from the key time.
 */
package com.sj4399.terrariapeaid.data.model.moment.home;

import com.google.gson.annotations.SerializedName;

/**
 * 动态模块返回的时间对象
 */
public class MomentTimeEntity {
    @SerializedName("time")
    public String time;
}
