/*
 * Describes an item shared inside a moment; every value, including views, size and playCount, is
 * kept as a String read by Gson.
 */
package com.sj4399.terrariapeaid.data.model.moment.home;

import com.google.gson.annotations.SerializedName;

public class MomentShareEntity {
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public String id;
    @SerializedName("description")
    public String description;
    @SerializedName("icon")
    public String icon;
    @SerializedName("link")
    public String link;
    @SerializedName("views")
    public String views;
    @SerializedName("author")
    public String author;
    /**
     * Named type in Java but read from the JSON key shareType, the same key MomentItemEntity reads
     * at the moment's top level.
     */
    @SerializedName("shareType")
    public String type;
    @SerializedName("resurl")
    public String resUrl;
    @SerializedName("size")
    public String size;
    @SerializedName("version")
    public String version;
    @SerializedName("playCount")
    public String playCount;
    @SerializedName("extraInfo")
    public String extraInfo;
    @SerializedName("resourceExtra")
    public String resourceExtra;
}
