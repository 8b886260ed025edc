/*
 * Maps one forum post from JSON through Gson. Gson fills each field by reflection from the key
 * named in its annotation, so renaming a Java field is harmless, but editing an annotation changes
 * which key is read. No getters or setters are declared here, so the fields are reached only
 * through toString. Nearly every value, including counts such as num and num_comment, arrives as a
 * String; comment is a list of untyped objects and role is a nested ForumRoleEntity.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

public class ForumPostEntity {
    private static final String logTag = ForumPostEntity.class.getSimpleName();

    @SerializedName("avatar")
    private String avatar;

    /**
     * Typed as List<Object>, so Gson fills it with its own generic structures such as maps, lists,
     * strings and numbers, not with a model class.
     */
    @SerializedName("comment")
    private List<Object> comment;

    @SerializedName("dateline")
    private String dateline;

    @SerializedName("grade")
    private String grade;

    @SerializedName("grade_mtag")
    private String gradeMtag;

    @SerializedName("ip")
    private String ip;

    @SerializedName("isthread")
    private String isThread;

    @SerializedName("message")
    private String message;

    @SerializedName("nick")
    private String nick;

    @SerializedName("num")
    private String num;

    @SerializedName("num_comment")
    private String numComment;

    @SerializedName("pid")
    private String pid;

    @SerializedName("privatize")
    private String privatize;

    /**
     * Parsed as a nested JSON object into ForumRoleEntity, whose own toString supplies the role
     * part of this post's text.
     */
    @SerializedName("role")
    private ForumRoleEntity role;

    @SerializedName("search_url")
    private String searchUrl;

    @SerializedName("src")
    private String src;

    @SerializedName("status")
    private String status;

    @SerializedName("tagid")
    private String tagId;

    @SerializedName("tid")
    private String tid;

    @SerializedName("uid")
    private String uid;

    @SerializedName("update_time")
    private String updateTime;


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds a JSON-like text by hand in declaration order. String fields pass through
        // TextHelper.nullToEmpty and are wrapped in quotes, while comment and role go through
        // TextHelper.objectToString and are written without quotes as nested values. The last
        // entry, update_time, has no comma before the closing brace.
        sb.append("{")
                .append("\"avatar\":\"").append(TextHelper.nullToEmpty(avatar)).append("\",")
                .append("\"comment\":").append(TextHelper.objectToString(comment)).append(",")
                .append("\"dateline\":\"").append(TextHelper.nullToEmpty(dateline)).append("\",")
                .append("\"grade\":\"").append(TextHelper.nullToEmpty(grade)).append("\",")
                .append("\"grade_mtag\":\"").append(TextHelper.nullToEmpty(gradeMtag)).append("\",")
                .append("\"ip\":\"").append(TextHelper.nullToEmpty(ip)).append("\",")
                .append("\"isthread\":\"").append(TextHelper.nullToEmpty(isThread)).append("\",")
                .append("\"message\":\"").append(TextHelper.nullToEmpty(message)).append("\",")
                .append("\"nick\":\"").append(TextHelper.nullToEmpty(nick)).append("\",")
                .append("\"num\":\"").append(TextHelper.nullToEmpty(num)).append("\",")
                .append("\"num_comment\":\"").append(TextHelper.nullToEmpty(numComment)).append("\",")
                .append("\"pid\":\"").append(TextHelper.nullToEmpty(pid)).append("\",")
                .append("\"privatize\":\"").append(TextHelper.nullToEmpty(privatize)).append("\",")
                .append("\"role\":").append(TextHelper.objectToString(role)).append(",")
                .append("\"search_url\":\"").append(TextHelper.nullToEmpty(searchUrl)).append("\",")
                .append("\"src\":\"").append(TextHelper.nullToEmpty(src)).append("\",")
                .append("\"status\":\"").append(TextHelper.nullToEmpty(status)).append("\",")
                .append("\"tagid\":\"").append(TextHelper.nullToEmpty(tagId)).append("\",")
                .append("\"tid\":\"").append(TextHelper.nullToEmpty(tid)).append("\",")
                .append("\"uid\":\"").append(TextHelper.nullToEmpty(uid)).append("\",")
                .append("\"update_time\":\"").append(TextHelper.nullToEmpty(updateTime)).append("\"")
                .append("}");
        return sb.toString();
    }

}
