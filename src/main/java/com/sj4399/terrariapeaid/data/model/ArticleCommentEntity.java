/*
 * Adds comment, reply and top fields to the inherited article fields, each read from the JSON key
 * of the same name; isDynamic is the one boolean added, and the rest are strings.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ArticleCommentEntity extends ArticleBaseEntity{
    @SerializedName("isDynamic")
    public boolean isDynamic;

    @SerializedName("commentContent")
    public String commentContent;
    @SerializedName("commentOff")
    public String commentOff;

    @SerializedName("replyContent")
    public String replyContent;
    @SerializedName("replyId")
    public String replyId;
    @SerializedName("replyOff")
    public String replyOff;
    @SerializedName("topId")
    public String topId;
    @SerializedName("topOff")
    public String topOff;
}
