/*
 * Wraps two user favourite endpoints. Each method packs its string arguments into a map and turns
 * it into a URL for a fixed path with ApiSignUtils.buildSignedUrl. The URL is sent through a
 * NewsDetailApi created once per instance. Both results are typed as EmptyEntity.
 */
package com.sj4399.terrariapeaid.data.service.newsdetail;

import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.NewsDetailApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NewsDetailServiceImpl implements INewsDetailService {
    private NewsDetailApi newsDetailApi = RetrofitClient.create2(NewsDetailApi.class);

    @Override
    public Observable<EmptyEntity> getUserCollectInfo(String id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);

        String url = ApiSignUtils.buildSignedUrl("service/user/favoritegetbyid", params);
        return newsDetailApi.getUserCollectInfo(url).compose(ResponseDataTransformer.<EmptyEntity>just());
    }

    @Override
    public Observable<EmptyEntity> syncUserSetCollect(String id, String type, String act) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        // act is the only extra input compared with the read call, and it is passed through
        // unchecked into the signed parameters.
        params.put("act", act);

        String url = ApiSignUtils.buildSignedUrl("service/user/favoriteset", params);
        return newsDetailApi.syncUserSetCollect(url).compose(ResponseDataTransformer.<EmptyEntity>just());
    }
}
