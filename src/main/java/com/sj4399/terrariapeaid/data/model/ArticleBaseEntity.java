/*
 * Holds the fields shared by article entries as read from JSON, each public String filled from the
 * key named in its @SerializedName annotation, so renaming a field keeps its mapping.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ArticleBaseEntity {

    //文章ID
    @SerializedName("articleId")
    public String articleId;
    //文章  内容
    @SerializedName("articleContent")
    public String articleContent;
    @SerializedName("articleOff")
    public String articleOff;
    //用户ID
    @SerializedName("uid")
    public String uid;
    //用户名
    @SerializedName("userName")
    public String userName;
    //用户昵称
    @SerializedName("nick")
    public String nick;
    @SerializedName("time")
    public String time;

}
