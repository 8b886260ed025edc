/*
 * Holds a plug card's icon, title, description, channel, url and urltype read from JSON, all as
 * strings, so urltype is compared as text.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

@SuppressWarnings("unused")
public class VideoPlugcardEntity implements DisplayItem {

    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("channel")
    public String channel;
    @SerializedName("url")
    public String url;
    @SerializedName("urltype")
    public String urltype;

}
