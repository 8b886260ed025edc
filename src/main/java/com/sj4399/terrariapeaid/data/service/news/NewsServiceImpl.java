/*
 * Builds query maps for the two article-list lookups and turns each into a URL with
 * ApiSignUtils.buildSignedUrlWithExtra. Each URL is sent through one NewsApi instance, created
 * once per service object by RetrofitClient.create2. Both methods call the same NewsApi method, so
 * the path inside the built URL alone selects the endpoint, and the result is composed through
 * ResponseDataTransformer.just() with the page-list type.
 */
package com.sj4399.terrariapeaid.data.service.news;

import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.NewsApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NewsServiceImpl implements INewsService {
    private NewsApi newsApi = RetrofitClient.create2(NewsApi.class);

    @Override
    public Observable<ResponsePageListData<NewsEntity>> getNewsListByType(String type, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", String.valueOf(page));

        // The fixed channel entry goes into the separate extras map rather than with type and
        // page.
        Map<String, String> extras = new HashMap<>();
        extras.put("channel", "baidu");

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/articlelist/getnewslistdata", params, extras);

        return newsApi.getNewsListByType(url).compose(ResponseDataTransformer.<ResponsePageListData<NewsEntity>>just());
    }

    @Override
    public Observable<ResponsePageListData<NewsEntity>> getHandbookTabClassListByType(String classId, int page) {
        Map<String, String> params = new HashMap<>();
        // The type is fixed at 1 for every call; the caller's classId is not sent as type but as
        // tagId in the extras map.
        params.put("type", "1");
        params.put("page", String.valueOf(page));

        Map<String, String> extras = new HashMap<>();
        extras.put("tagId", classId);

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/articlelist/getArticleListByTag", params, extras);

        return newsApi.getNewsListByType(url).compose(ResponseDataTransformer.<ResponsePageListData<NewsEntity>>just());
    }
}
