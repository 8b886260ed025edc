/*
 * Extends the paged NewsEntity list data with album info read from the JSON key info.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

public class VideoAlbumEntity extends ResponsePageListData<NewsEntity> {

    @SerializedName("info")
    public VideoAlbumInfoEntity info;
}
