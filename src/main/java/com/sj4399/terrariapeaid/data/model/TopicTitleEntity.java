/*
 * Describes one topic read from JSON, with id, title, image, backdrop, icon, description and join
 * count, all held as strings.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class TopicTitleEntity implements DisplayItem {

    @SerializedName("id")
    public String mId;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("img")
    public String mImg;
    @SerializedName("backdrop")
    public String mBackImg;
    @SerializedName("icon")
    public String mIcon;
    @SerializedName("desc")
    public String mDes;
    /**
     * The joinnum value is kept as a String, so parse it before doing any arithmetic.
     */
    @SerializedName("joinnum")
    public String mJionNums;


}
