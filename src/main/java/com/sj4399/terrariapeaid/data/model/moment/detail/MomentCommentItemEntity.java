/*
 * Models one comment on a moment and the replies under it, as Gson reads them from the moment
 * detail JSON. The outer class holds the commenter's identity, decorations, text and time plus a
 * list of ReplyItemEntity. Each reply names both its author and the user it answers. Fields are
 * public and Gson sets them directly from the annotated keys.
 */
package com.sj4399.terrariapeaid.data.model.moment.detail;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

import java.util.List;

/**
 * 实体，表示一个评论
 */
public class MomentCommentItemEntity extends BaseEntity {
    @SerializedName("id")
    public String id;
    /**
     * The Java names differ from the JSON keys headDress and backDress; the annotation, not the
     * field name, decides which key Gson reads.
     */
    @SerializedName("headDress")
    public String headDecoration;
    @SerializedName("backDress")
    public String backDecoration;
    @SerializedName("userName")
    public String userName;
    @SerializedName("nick")
    public String nick;
    @SerializedName("uid")
    public String uid;
    @SerializedName("content")
    public String content;
    @SerializedName("time")
    public String time;
    @SerializedName("replyList")
    public List<ReplyItemEntity> replyList;


    @Override
    public String toString() {
        // Lists id, names, uid, content, time and replies but leaves out both decoration fields;
        // replyList prints through each ReplyItemEntity's own toString.
        return "MomentCommentItemEntity{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", nick='" + nick + '\'' +
                ", uid='" + uid + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", replyList=" + replyList +
                '}';
    }

    /**
     * 实体，表示一个回复
     */
    public static class ReplyItemEntity {
        /**
         * 该回复的id
         */
        @SerializedName("replyId")
        public String replyId;
        /**
         * 回复的用户id
         */
        @SerializedName("replyUid")
        public String replyUid;
        /**
         * 回复用户的昵称
         */
        @SerializedName("replyNick")
        public String replyNick;
        /**
         * 回复的内容
         */
        @SerializedName("replyContent")
        public String replyContent;
        /**
         * 回复对象的昵称
         */
        @SerializedName("targetNick")
        public String targetNick;
        /**
         * 回复对象的用户id
         */
        @SerializedName("targetUid")
        public String targetUid;


        @Override
        public String toString() {
            // Prints every reply field except targetUid.
            return "ReplyItemEntity{" +
                    "replyId='" + replyId + '\'' +
                    ", replyUid='" + replyUid + '\'' +
                    ", replyNick='" + replyNick + '\'' +
                    ", replyContent='" + replyContent + '\'' +
                    ", targetNick='" + targetNick + '\'' +
                    '}';
        }

    }
}
