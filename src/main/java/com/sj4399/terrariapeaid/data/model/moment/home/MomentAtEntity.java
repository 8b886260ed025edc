/*
 * A user mentioned in a moment, read by Gson from userName, nick and uid.
 */
package com.sj4399.terrariapeaid.data.model.moment.home;

import com.google.gson.annotations.SerializedName;

/**
 * 一条at的动态实体
 */
public class MomentAtEntity {
    @SerializedName("userName")
    public String userName;
    @SerializedName("nick")
    public String nick;
    @SerializedName("uid")
    public String uid;

    @Override
    public String toString() {
        // The printed label is AtEntity, not the class name.
        return "AtEntity{" +
                "userName='" + userName + '\'' +
                ", nick='" + nick + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
