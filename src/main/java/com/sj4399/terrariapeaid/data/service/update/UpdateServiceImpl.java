/*
 * Fetches update information by building a signed url for the update path, appending the channel
 * parameter to it, calling UpdateApi, and unwrapping the result into an UpdateEntity.
 */
package com.sj4399.terrariapeaid.data.service.update;

import com.sj4399.terrariapeaid.data.model.UpdateEntity;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.UpdateApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UpdateServiceImpl implements IUpdateService {
    private UpdateApi updateApi;

    public UpdateServiceImpl() {
        updateApi = RetrofitClient.create2(UpdateApi.class);
    }

    @Override
    public Observable<UpdateEntity> getVersionUpdateInfo(String channel) {
        String url = "service/update/getupdate";
        Map<String, String> param = new HashMap<>();
        param.put("channel", channel);
        // Unlike the other services here, the parameter map is added by appendParams after
        // buildSignedUrl has produced the url, rather than being passed into it.
        return updateApi.getVersionUpdateInfo(ApiSignUtils.appendParams(ApiSignUtils.buildSignedUrl(url), param)).compose(
                ResponseDataTransformer.<UpdateEntity>unwrapResponse());
    }
}
