/*
 * Holds an album's icon, title, description and color read from JSON, all as strings, so color
 * needs parsing before use.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class VideoAlbumInfoEntity implements DisplayItem {

    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("color")
    public String color;
}
