/*
 * Retrofit interface for search suggestions and for two result lists, resources and news. Each one
 * is a GET on the caller's path.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.SearchRecommendEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.SearchResultPageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Results use SearchResultPageListData rather than the ResponsePageListData of the plain list
 * APIs, so search paging is parsed through a separate type.
 */
public interface SearchApi {
    /**
     * 获取搜索推荐词
     */
    @GET("{newPath}")
    Observable<ResponseData<SearchRecommendEntity>> getSearchRecommendByType(@Path("newPath") String newPath);

    /**
     * 获取资源搜索结果
     */
    @GET("{newPath}")
    Observable<ResponseData<SearchResultPageListData<ResourceEntity>>> getSearchResourceResultListByType(@Path("newPath") String newPath);

    /**
     * 获取资讯搜索结果
     */
    @GET("{newPath}")
    Observable<ResponseData<SearchResultPageListData<NewsEntity>>> getSearchNewsResultListByType(@Path("newPath") String newPath);
}
