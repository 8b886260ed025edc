/*
 * Search backend client: each method packs its arguments as strings into a fresh map, passes the
 * endpoint path and map to ApiSignUtils.buildSignedUrl, calls the matching SearchApi method with
 * the resulting url, and composes ResponseDataTransformer.unwrapResponse to get an Observable of
 * the declared entity type. The api proxy is created once in the constructor and shared by all
 * three calls; no other state is kept.
 */
package com.sj4399.terrariapeaid.data.service.search;

import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.SearchRecommendEntity;
import com.sj4399.terrariapeaid.data.model.response.SearchResultPageListData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.SearchApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SearchServiceImpl implements ISearchService {
    private SearchApi searchApi;
    private static final String TAG = SearchServiceImpl.class.getSimpleName();
    public SearchServiceImpl(){
        // Created once per instance; every method depends on this field being set here.
        searchApi = RetrofitClient.create2(SearchApi.class);
    }

    @Override
    public Observable<SearchRecommendEntity> getSearchRecommendListByType(String type) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        return searchApi.getSearchRecommendByType(ApiSignUtils.buildSignedUrl("service/search/getsearchkeyword", param)).compose
                (ResponseDataTransformer.<SearchRecommendEntity>unwrapResponse());
    }

    @Override
    public Observable<SearchResultPageListData<NewsEntity>> getSearchNewsResultListByType(String type, int page, String
            keyword) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        // The int page travels as its decimal string, for example 3 becomes "3".
        param.put("page", String.valueOf(page));
        param.put("keyword", keyword);
        // The resource query below uses this same path and the same three keys; only the SearchApi
        // method and the result element type differ.
        return searchApi.getSearchNewsResultListByType(ApiSignUtils.buildSignedUrl("service/search/getsearchlist", param)).compose
                (ResponseDataTransformer.<SearchResultPageListData<NewsEntity>>unwrapResponse());
    }

    @Override
    public Observable<SearchResultPageListData<ResourceEntity>> getSearchResourceResultListByType(String type, int
            page, String keyword) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("page", String.valueOf(page));
        param.put("keyword", keyword);
        return searchApi.getSearchResourceResultListByType(ApiSignUtils.buildSignedUrl("service/search/getsearchlist", param)).compose
                (ResponseDataTransformer.<SearchResultPageListData<ResourceEntity>>unwrapResponse());
    }
}
