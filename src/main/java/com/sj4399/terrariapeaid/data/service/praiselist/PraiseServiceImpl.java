/*
 * Fetches one page of the praise list. The caller's page string goes into a map, and
 * ApiSignUtils.buildSignedUrl turns it into a URL for the praise-list path. A PraiseApi instance
 * created per service object sends it, and ResponseDataTransformer.just() gives the page-list
 * type.
 */
package com.sj4399.terrariapeaid.data.service.praiselist;

import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.PraiseApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PraiseServiceImpl implements IPraiseService {

    private PraiseApi praiseApi = RetrofitClient.create2(PraiseApi.class);

    @Override
    public Observable<ResponsePageListData<ArticleBaseEntity>> getPraiseDataList(String page) {
        Map<String, String> params = new HashMap<>();
        // Stored without conversion, unlike the int pages in other services, so its text reaches
        // the URL exactly as the caller wrote it.
        params.put("page", page);

        String url = ApiSignUtils.buildSignedUrl("service/dynamic/getPraiseList", params);
        return praiseApi.getPraiseList(url).compose(ResponseDataTransformer.<ResponsePageListData<ArticleBaseEntity>>just());
    }
}
