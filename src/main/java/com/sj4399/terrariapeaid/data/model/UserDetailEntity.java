/*
 * Holds a user's uid, username and isFollow int read from JSON; the fields isfollow and name
 * differ from their JSON keys.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

@SuppressWarnings("unused")
public class UserDetailEntity implements DisplayItem {

    @SerializedName("uid")
    public String uid;

    @SerializedName("isFollow")
    public int isfollow;

    @SerializedName("username")
    public String name;
}
