/*
 * Issues the set_follow request. The constructor obtains one AttentionApi from RetrofitClient.
 * Each DoAddOrCancelAttention call builds the URL for service/dynamic/set_follow, appends the
 * followUid and type values, and returns the response, passed through
 * ResponseDataTransformer.unwrapResponse, as an Observable of ChannelCheckEntity.
 */
package com.sj4399.terrariapeaid.data.service.Attention;

import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.AttentionApi;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AttentionServiceImpl implements IAttentionService {
    private AttentionApi attentionApi;

    public AttentionServiceImpl() {
        this.attentionApi = RetrofitClient.create2(AttentionApi.class);
    }

    @Override
    public Observable<ChannelCheckEntity> DoAddOrCancelAttention(String followUid, String type) {

        // The two caller values go into this map, and appendParams adds them to the URL that
        // buildSignedUrl built from the path alone.
        Map<String,String> params = new HashMap<String, String>();
        params.put("followUid",followUid);
        params.put("type",type);
        return attentionApi.AddOrCancelAttention(ApiSignUtils.appendParams(ApiSignUtils.buildSignedUrl("service/dynamic/set_follow"), params)).compose(ResponseDataTransformer.<ChannelCheckEntity>unwrapResponse());
    }
}
