/*
 * Fetches a page of a user's submitted resources, but builds the signed URL by hand instead of
 * using buildSignedUrl. It fills a map, computes a sign over it with ApiSignUtils, adds uid, and
 * then appends the whole map to the path with appendParams.
 */
package com.sj4399.terrariapeaid.data.service.mycontribution;

import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.MyContributionApi;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MyContributionServiceImpl implements IMyContributionService {

    MyContributionApi api = RetrofitClient.create2(MyContributionApi.class);

    @Override
    public Observable<ResponsePageListData<ResourceEntity>> getContrbutionResources(int page, String uid) {
        // The sign covers page, version and timestamp; uid is added after signing
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // version is a fixed string, not read from the app, and changing it changes the signed
        // input.
        map.put("version", "1.4.1");
        map.put("timestamp", TimeUtils.getCachedTimestamp());
        map.put("sign", ApiSignUtils.computeSign(map, ApiSignUtils.getSignKey()));
        // Putting uid any earlier would change the map that computeSign receives, and so the sign
        // sent.
        map.put("uid", uid);
        String url = ApiSignUtils.appendParams("service/user/getmysubmit",map);
        return api.getContributionResources(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<ResourceEntity>>unwrapResponse());
    }
}
