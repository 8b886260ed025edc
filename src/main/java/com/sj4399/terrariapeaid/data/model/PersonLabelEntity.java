/*
 * Holds two tag lists parsed by Gson, the full set and the user's chosen subset, which are exposed
 * only through getters.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 标签列表: 全部标签和用户已选的标签
 */
public class PersonLabelEntity {
    @SerializedName("tags")
    private List<LabelEntity> tags;
    @SerializedName("userTags")
    private List<LabelEntity> userTags;

    /**
     * Returns the parsed list itself; it is null when the JSON lacks the key.
     */
    public List<LabelEntity> getTags() {
        return tags;
    }

    public List<LabelEntity> getUserTags() {
        return userTags;
    }
}
