/*
 * Wraps the single int read from the JSON key isFollow.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 关注用户实体数据
 */

public class FollowEntity {

    @SerializedName("isFollow")
    public int isFollow;
}
