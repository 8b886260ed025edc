/*
 * A generic page of results from JSON: the page number, whether a further page exists, and that
 * page's items typed by T.
 */
package com.sj4399.terrariapeaid.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页列表数据
 */
public class ResponsePageListData<T> {
    @SerializedName("currentPage")
    public int currentPage;
    @SerializedName("hasNext")
    public boolean hasNext;
    @SerializedName("list")
    public List<T> list;
}
