/*
 * Gson model for ShareEntity's "detail" object, mapping its title, description, icon and link keys
 * to public String fields.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

public class ShareDetailEntity {

    @SerializedName("title")
    public String title;
    @SerializedName("description")

    public String description;
    @SerializedName("icon")

    public String icon;
    @SerializedName("link")

    public String link;
}
