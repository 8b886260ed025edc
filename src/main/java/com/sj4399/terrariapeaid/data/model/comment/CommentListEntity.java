/*
 * Gson model for a page of comments. The outer object carries the comment list and a count, each
 * comment carries its own list of replies, and each reply is a flatter shape whose text sits in a
 * "reply" string. All three types implement DisplayItem, so the page, its comments and their
 * replies can share one List<DisplayItem>. Fields are public and filled by Gson by key name, and a
 * missing key leaves a field at null or 0.
 */
package com.sj4399.terrariapeaid.data.model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity implements DisplayItem {

    /**
     * Stays null when the response has no "content" key, so callers must check it before
     * iterating.
     */
    @SerializedName("content")
    public List<CommentItemEntity> content;
    /**
     * Read from its own key, separately from content, so nothing here ties it to content.size().
     */
    @SerializedName("num")
    public int num;

    public static class CommentItemEntity implements DisplayItem, Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("fid")
        public String fid;
        @SerializedName("uid")
        public String uid;
        @SerializedName("username")
        public String username;
        @SerializedName("timeu")
        public String timeu;
        @SerializedName("time")
        public String time;
        /**
         * Parsed as an int, so a non-numeric "good" value makes Gson fail for the whole response;
         * star is a String and accepts any text.
         */
        @SerializedName("good")
        public int good;
        @SerializedName("star")
        public String star;
        @SerializedName("ip")
        public String ip;
        @SerializedName("channel")
        public String channel;
        @SerializedName("user_agent")
        public String userAgent;
        @SerializedName("comment")
        public String comment;

        // 自定义头饰
        @SerializedName("headDress")
        public String headDecoration;

        // 自定义底饰
        @SerializedName("backDress")
        public String backDecoration;

        /**
         * Nested replies for this comment; in this type the key "reply" names a list, while in
         * ReplyItemEntity the same key names a string.
         */
        @Expose
        @SerializedName("reply")
        public List<ReplyItemEntity> reply;

        /**
         * The output leaves out headDecoration and backDecoration; reply is printed through the
         * list's own toString, which calls ReplyItemEntity.toString on each element.
         */
        @Override
        public String toString() {
            return "CommentItemEntity{" +
                    "id='" + id + '\'' +
                    ", fid='" + fid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", timeu='" + timeu + '\'' +
                    ", time='" + time + '\'' +
                    ", good=" + good +
                    ", star='" + star + '\'' +
                    ", ip='" + ip + '\'' +
                    ", channel='" + channel + '\'' +
                    ", userAgent='" + userAgent + '\'' +
                    ", comment='" + comment + '\'' +
                    ", reply=" + reply +
                    '}';
        }
    }

    /**
     * One reply under a comment; it has no fid, good or star fields, and its text arrives under
     * "reply" rather than "comment".
     */
    public static class ReplyItemEntity implements DisplayItem {

        @SerializedName("id")
        public String id;
        @SerializedName("uid")
        public String uid;
        @SerializedName("username")
        public String username;
        @SerializedName("timeu")
        public String timeu;
        @SerializedName("time")
        public String time;
        @SerializedName("ip")
        public String ip;
        @SerializedName("channel")
        public String channel;
        @SerializedName("user_agent")
        public String userAgent;
        @SerializedName("reply")
        public String reply;

        @Override
        public String toString() {
            return "ReplyItemEntity{" +
                    "id='" + id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", timeu='" + timeu + '\'' +
                    ", time='" + time + '\'' +
                    ", ip='" + ip + '\'' +
                    ", channel='" + channel + '\'' +
                    ", userAgent='" + userAgent + '\'' +
                    ", reply='" + reply + '\'' +
                    '}';
        }
    }
}
