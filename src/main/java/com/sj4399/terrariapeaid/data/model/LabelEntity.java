/*
 * Holds a tag's id and name, filled from JSON by Gson or built directly by the constructor; as a
 * DisplayItem it can sit in displayable lists.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * 标签
 */
public class LabelEntity implements DisplayItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;


    public LabelEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
