/*
 * Describes a video category parsed from JSON with an id, name and icon; its subcategories reuse
 * LabelEntity, so each child carries only an id and a name.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * 视频分类
 */
public class VideoSortEntity implements DisplayItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("children")
    public List<LabelEntity> children;
}
