/*
 * Holds one emoticon group parsed by Gson from forum JSON: its id, name, prefix and list of
 * FaceEntity items. Only the smilies list has a getter; the other fields are read only through
 * toString.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

public class ForumEmoticonEntity {

    private static final String logTag = ForumEmoticonEntity.class.getSimpleName();
    @SerializedName("smilies")
    private List<FaceEntity> smilies;
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("prefix")
    private String prefix;


    /**
     * Returns the list Gson built, not a copy, so callers share it; it stays null when the JSON
     * has no smilies key.
     */
    public List<FaceEntity> getSmilies() {
        return smilies;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("\"id\":\"").append(TextHelper.nullToEmpty(id)).append("\",")
                .append("\"name\":\"").append(TextHelper.nullToEmpty(name)).append("\",")
                .append("\"prefix\":\"").append(TextHelper.nullToEmpty(prefix)).append("\",")
                .append("\"smilies\":").append(TextHelper.objectToString(smilies))
                .append("}");
        return sb.toString();
    }

}
