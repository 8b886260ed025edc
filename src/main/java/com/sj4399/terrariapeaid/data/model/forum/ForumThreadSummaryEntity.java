/*
 * Holds a forum thread summary parsed by Gson: a text field str, a list of image strings, a
 * summary and the thread id tid. It declares no accessors, so its data is read only through
 * toString.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

public class ForumThreadSummaryEntity {
    private static final String logTag = ForumThreadSummaryEntity.class.getSimpleName();

    @SerializedName("str")
    private String str;

    @SerializedName("images")
    private List<String> images;

    @SerializedName("summary")
    private String summary;

    @SerializedName("tid")
    private String tid;


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Unlike the post and role classes, this writes values without surrounding quotes, and it
        // labels the image list mImages rather than images.
        sb.append("{")
                .append("\"str\":").append(TextHelper.nullToEmpty(str)).append(",")
                .append("\"mImages\":").append(TextHelper.objectToString(images)).append(",")
                .append("\"summary\":").append(TextHelper.nullToEmpty(summary)).append(",")
                .append("\"tid\":").append(TextHelper.nullToEmpty(tid))
                .append("}");
        return sb.toString();
    }
}
