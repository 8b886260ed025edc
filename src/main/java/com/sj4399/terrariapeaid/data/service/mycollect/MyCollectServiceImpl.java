/*
 * Sends each collection call as a single request. Arguments go into a string map, and
 * ApiSignUtils.buildSignedUrl builds the URL for a service/user path. The MyCollectApi proxy
 * requests that URL, and unwrapResponse narrows the reply to the declared model type.
 */
package com.sj4399.terrariapeaid.data.service.mycollect;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.MyCollectApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MyCollectServiceImpl implements IMyCollectService {

    private MyCollectApi api = RetrofitClient.create2(MyCollectApi.class);


    @Override
    public Observable<ResponsePageListData<NewsEntity>> getCollectListByType(String type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // page is sent as decimal text, so page 3 becomes "3".
        map.put("page", String.valueOf(page));
        String url = ApiSignUtils.buildSignedUrl("service/user/favoriteget",map);
        return api.getCollectListByType(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<NewsEntity>>unwrapResponse());
    }

    @Override
    public Observable<EmptyEntity> deleteCollectListByType(String type, String act, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // act is passed through as given, so this favoriteset request carries whatever action the
        // caller names, not only a delete.
        map.put("act", act);
        map.put("id", id);
        String url = ApiSignUtils.buildSignedUrl("service/user/favoriteset",map);
        return api.deleteCollectListByType(url)
                .compose(ResponseDataTransformer.<EmptyEntity>unwrapResponse());
    }

}
