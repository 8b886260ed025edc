/*
 * Holds one video's detail and its related videos, read from the JSON keys detail and related,
 * plus fid, as a DisplayItem.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

@SuppressWarnings("unused")
public class VideoDetailEntity implements DisplayItem {

    @SerializedName("fid")
    public String fid;


    @SerializedName("detail")
    public VideoItemEntity detailItem;

    /**
     * Null when the related key is missing; VideoRelateEntity's constructor takes a list of this
     * same type.
     */
    @SerializedName("related")
    public List<VideoItemEntity> relatedList;

    @Override
    public String toString() {
        return "VideoDetailEntity{" +
                "fid='" + fid + '\'' +
                ", detailItem=" + detailItem +
                ", relatedList=" + relatedList +
                '}';
    }
}
