/*
 * Fetches one page of ArticleBaseEntity items from the "service/dynamic/getAtList" endpoint. The
 * page value is signed into the request URL, the call goes through a Retrofit interface, and the
 * shared response transformer is applied before the stream is returned.
 */
package com.sj4399.terrariapeaid.data.service.atmine;

import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.AtMineApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AtMineServiceImpl implements IAtMineService {
    /**
     * Created once per service instance and reused by every call.
     */
    private AtMineApi api = RetrofitClient.create(AtMineApi.class);

    @Override
    public Observable<ResponsePageListData<ArticleBaseEntity>> getAtMineDataList(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/getAtList", params);
        return api.getAtMineList(url).compose(ResponseDataTransformer.unwrapResponse());
    }
}
