/*
 * Holds a user's tokens, ids, name, tag flag, currency, contact text and dress strings read from
 * JSON, as a DisplayItem. It also carries a ShardNumsEntity counts object that has no named key.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class UserEntity implements DisplayItem {

    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("ad_token")
    public String appToken;
    @SerializedName("ad_expired")
    public long expiredTime;
    @SerializedName("add_time")
    public long add_time;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("isTag")
    public boolean isTag;
    @SerializedName("currency")
    public int currency;
    @SerializedName("status_time")
    public long status_time;
    /**
     * The contact strings start empty rather than null, and Gson overwrites them only when their
     * key is present.
     */
    @SerializedName("phone")
    public String telPhone = "";
    @SerializedName("realname")
    public String realName = "";
    @SerializedName("qq")
    public String qq = "";
    @SerializedName("address")
    public String address = "";
    /**
     * Has no annotation, so it starts as all-zero counts and changes only if the JSON has a key
     * named shardNumsEntity or code assigns it.
     */
    public ShardNumsEntity shardNumsEntity = new ShardNumsEntity(0, 0, 0);
    @SerializedName("headDress")
    public String headDecoration;//头饰
    @SerializedName("backDress")
    public String backDecoration;//背饰

    /**
     * Prints the tokens, ids, name and isTag, but leaves out currency, contact fields, dress
     * strings and counts.
     */
    @Override
    public String toString() {
        return "UserEntity{" +
                "accessToken='" + accessToken + '\'' +
                ", appToken='" + appToken + '\'' +
                ", expiredTime=" + expiredTime +
                ", add_time=" + add_time +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", isTag='" + isTag + '\'' +
                '}';
    }
}
