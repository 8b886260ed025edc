/*
 * Extends the paged TopicTitleEntity list data with a second list read from the JSON key newlist.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import java.util.List;

public class TopicListEntity extends ResponsePageListData<TopicTitleEntity> {
    @SerializedName("newlist")
    public List<TopicTitleEntity> newsList;

}
