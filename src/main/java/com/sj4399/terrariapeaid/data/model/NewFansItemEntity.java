/*
 * Describes one follower entry read from JSON: user name, nick, uid, an isNew flag and an int
 * isFollow, plus a tag list.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewFansItemEntity {

    @SerializedName("userName")
    public String userName;
    @SerializedName("nick")
    public String nick;
    @SerializedName("uid")
    public String uid;
    @SerializedName("isNew")
    public boolean isNew;
    @SerializedName("isFollow")
    public int isFollow;


    /**
     * Private, so callers reach tags only through getTags, which returns this same list, or null
     * when the JSON had no tags key.
     */
    @SerializedName("tags")
    private List<LabelEntity> tags;

    public List<LabelEntity> getTags() {
        return tags;
    }


    @Override
    public String toString() {
        return "NewFansItemEntity{" +
                "userName=" + userName +
                ", nick=" + nick +
                ", uid=" + uid +
                ", isNew=" + isNew +
                ", isFollow=" + isFollow +
                ", tags=" + tags +
                '}';
    }
}
