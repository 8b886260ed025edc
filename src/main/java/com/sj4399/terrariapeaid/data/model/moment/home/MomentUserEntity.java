/*
 * A user's profile as Gson reads it: nick and uid, follow, follower and submission counts as
 * strings, a list of LabelEntity tags, a mood text, a follow state and two decoration strings.
 */
package com.sj4399.terrariapeaid.data.model.moment.home;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.LabelEntity;

import java.util.List;

public class MomentUserEntity {
    @SerializedName("nick")
    public String nick;
    @SerializedName("uid")
    public String uid;
    @SerializedName("followNum")
    public String followNum;
    @SerializedName("followerNum")
    public String followerNum;
    @SerializedName("submitNum")
    public String submitNum;
    @SerializedName("tags")
    public List<LabelEntity> tags;
    @SerializedName("mood")
    public String mood;
    /**
     * An int, so a missing key leaves 0.
     */
    @SerializedName("isFollow")
    public int isFollow;
    @SerializedName("headDress")
    public String headDress;
    @SerializedName("backDress")
    public String backDress;
}
