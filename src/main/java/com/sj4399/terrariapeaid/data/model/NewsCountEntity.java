/*
 * Counts notices by kind as ints: follower, at, comment, praise, chat, server news and user news.
 * They are read from JSON or set all together through the constructor.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

public class NewsCountEntity {
    @SerializedName("followerNum")
    public int followerNum;

    @SerializedName("atNum")
    public int atNum;

    @SerializedName("commentNum")
    public int commentNum;

    @SerializedName("praiseNum")
    public int praiseNum;

    @SerializedName("chatNum")
    public int chatNum;

    @SerializedName("serverNewsNum")
    public int serverNewsNum;

    @SerializedName("userNewsNum")
    public int userNewsNum;

    /**
     * Arguments go in declaration order, and all seven are ints, so two swapped counts still
     * compile; check the order at each call.
     */
    public NewsCountEntity(int followerNum, int atNum, int commentNum, int praiseNum, int chatNum, int serverNewsNum, int userNewsNum) {
        this.followerNum = followerNum;
        this.atNum = atNum;
        this.commentNum = commentNum;
        this.praiseNum = praiseNum;
        this.chatNum = chatNum;
        this.serverNewsNum = serverNewsNum;
        this.userNewsNum = userNewsNum;
    }
}
