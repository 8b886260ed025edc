/*
 * Retrofit interface that fetches a paged list of NewsEntity items.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * MyCollectApi and SearchApi also deliver NewsEntity, so changes to that model affect all three.
 */
public interface NewsApi {
    /*按类型获取资讯列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<NewsEntity>>> getNewsListByType(@Path("newPath") String newPath);
}
