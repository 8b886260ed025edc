/*
 * Carries a profile page response: the user header, one page of moment items, and a flag telling
 * whether another page exists.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentUserEntity;

import java.util.List;

/**
 * 个人主页: 用户信息和一页动态
 */
public class PersonHomeEntity {
    @SerializedName("user")
    public MomentUserEntity headerInfo;
    /**
     * The JSON key hasNext lands in hasMore; if either name changes alone, Gson leaves the flag
     * false.
     */
    @SerializedName("hasNext")
    public boolean hasMore;
    @SerializedName("list")
    public List<MomentItemEntity> list;
}
