package com.sj4399.terrariapeaid.data.service.search;

import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.SearchRecommendEntity;
import com.sj4399.terrariapeaid.data.model.response.SearchResultPageListData;

import rx.Observable;

/**
 * Search queries for keyword suggestions and paged results. News and resource results share one
 * request shape and differ only in the entity type each page holds.
 */
public interface ISearchService {
    /**
     * 获取搜索热词或提示
     * @param type 查询类型
     */
    Observable<SearchRecommendEntity> getSearchRecommendListByType(String type);

    /**
     * 获取搜索结果列表(新闻)
     * @param type 查询类型
     * @param page 页码
     * @param keyword 关键字
     */
    Observable<SearchResultPageListData<NewsEntity>> getSearchNewsResultListByType(String type, int page, String keyword);

    /**
     * 获取搜索结果列表（资源）
     * @param type 查询类型
     * @param page 页码
     * @param keyword 关键字
     */
    Observable<SearchResultPageListData<ResourceEntity>> getSearchResourceResultListByType(String type, int page
            , String keyword);
}
