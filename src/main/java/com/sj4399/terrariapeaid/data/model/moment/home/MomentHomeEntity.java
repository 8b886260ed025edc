/*
 * One page of the moments home feed as Gson reads it: a user profile, the page number and hasNext
 * flag, the moments under list, a topic info object and a topic list.
 */
package com.sj4399.terrariapeaid.data.model.moment.home;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;

import java.util.List;

public class MomentHomeEntity {
    @SerializedName("user")
    public MomentUserEntity user;
    @SerializedName("currentPage")
    public int currentPage;
    @SerializedName("hasNext")
    public boolean hasNext;
    @SerializedName("list")
    public List<MomentItemEntity> list;

    @SerializedName("info")
    public TopicTitleEntity info;

    @SerializedName("topic")
    public List<TopicTitleEntity> topic;

    @Override
    public String toString() {
        // Leaves info and topic out of the printed text.
        return "MomentHomeEntity{" +
                "currentPage=" + currentPage +
                ", hasNext=" + hasNext +
                ", list=" + list +
                ", user=" + user +
                '}';
    }
}
