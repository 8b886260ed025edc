/*
 * Wraps a list of related VideoItemEntity values as one DisplayItem, holding the list passed to
 * the constructor rather than a copy; toString prints that list.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class VideoRelateEntity implements DisplayItem {

    public List<VideoItemEntity> mRelateVideoList;

    public VideoRelateEntity(List<VideoItemEntity> mRelateVideoList) {
        this.mRelateVideoList = mRelateVideoList;
    }

    @Override
    public String toString() {
        return "VideoRelateEntity{" +
                "mRelateVideoList=" + mRelateVideoList +
                '}';
    }
}
