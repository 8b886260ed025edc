/*
 * Describes one share channel with a numeric type, a display name and an icon string; the
 * constructor also lets code build entries locally.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 分享渠道
 */
public class ShareItemEntity {
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;


    public ShareItemEntity(int type, String name, String icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
}
