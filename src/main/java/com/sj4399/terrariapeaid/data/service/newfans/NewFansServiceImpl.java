/*
 * Serves three user lists through one NewFansApi method, getNewFansList, and varies only the URL.
 * Each method puts page in one map and, where needed, the user id or keyword in a second.
 * ApiSignUtils builds the URL from those maps, and unwrapResponse yields the paged
 * NewFansItemEntity list.
 */
package com.sj4399.terrariapeaid.data.service.newfans;

import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.NewFansApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NewFansServiceImpl implements INewFansService {

    /**
     * This proxy field is public and not final, so code outside the class can replace it for every
     * later call on this instance.
     */
    public NewFansApi api = RetrofitClient.create2(NewFansApi.class);

    @Override
    public Observable<ResponsePageListData<NewFansItemEntity>> getNewFansData(String page, String userId) {
        Map<String, String> exParams = new HashMap<>();
        // page is already a String and is sent unchanged, so a null or non-numeric value is not
        // caught here.
        exParams.put("page", page);
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // buildSignedUrlWithExtra takes exParams before params, so swapping the two maps changes
        // how each value is handled.
        String url = ApiSignUtils.buildSignedUrlWithExtra("service/dynamic/getFollowerList", exParams, params);
        return api.getNewFansList(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<NewFansItemEntity>>unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<NewFansItemEntity>> getRecommendFriendData(String page) {
        Map<String, String> exParams = new HashMap<>();
        exParams.put("page", page);
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/recomUser", exParams);
        return api.getNewFansList(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<NewFansItemEntity>>unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<NewFansItemEntity>> getSearchFriendData(String page, String keyword) {
        Map<String, String> exParams = new HashMap<>();
        exParams.put("page", page);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        String url = ApiSignUtils.buildSignedUrlWithExtra("service/dynamic/searchUser", exParams,params);
        return api.getNewFansList(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<NewFansItemEntity>>unwrapResponse());
    }
}
