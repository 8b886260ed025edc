/*
 * Gson model with a "shareList" of ShareItemEntity and a "detail" block; extra has no
 * @SerializedName, so Gson matches it by its field name.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareEntity {

    @SerializedName("shareList")
    public List<ShareItemEntity> shareList;

    @SerializedName("detail")
    public ShareDetailEntity detail;

    public ShareEntity2 extra;
}
