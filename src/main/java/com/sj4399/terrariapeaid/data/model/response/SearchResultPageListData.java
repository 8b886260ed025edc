/*
 * Inherits the paging fields and list; total adds an int result count parsed from JSON.
 */
package com.sj4399.terrariapeaid.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索结果分页数据, 多了结果总数.
 */
public class SearchResultPageListData<T> extends ResponsePageListData<T> {
    @SerializedName("total")
    public int total;
}
