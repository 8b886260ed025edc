/*
 * Gson model of one assistant message whose fields map JSON keys through @SerializedName, with a
 * nested carousel object.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class AssistantMessageEntity implements DisplayItem {

    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String des;
    @SerializedName("pubtime")
    public Long pubtime;
    @SerializedName("content")
    public String[] content ;
    @SerializedName("icon")
    public String icon;
    @SerializedName("oldtype")
    public String oldtype;
    @SerializedName("jumptype")
    public String jumptype;
    @SerializedName("jumpid")
    public String jumpid;
    @SerializedName("carousel")
    public CarouselEntity carousel;

}
