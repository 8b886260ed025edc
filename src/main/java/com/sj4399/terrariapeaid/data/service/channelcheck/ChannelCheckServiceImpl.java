/*
 * Asks the "service/index/checkshow" endpoint about one channel and emits a ChannelCheckEntity
 * after the shared transformer. Only the bare path is passed to the signing call, and the channel
 * parameter is appended to the signed URL afterwards.
 */
package com.sj4399.terrariapeaid.data.service.channelcheck;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.ChannelCheckShowApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ChannelCheckServiceImpl implements IChannelCheckService {

    private ChannelCheckShowApi api = RetrofitClient.create(ChannelCheckShowApi.class);


    @Override
    public Observable<ChannelCheckEntity> getChannelCheckData(String channel) {
        String urlPath = "service/index/checkshow";
        Map<String,String> params = new HashMap<>();
        params.put("channel", channel);
        String signedUrl = ApiSignUtils.buildSignedUrl(urlPath);
        // The channel is added here, after signing, instead of being handed to buildSignedUrl.
        String url = ApiSignUtils.appendParams(signedUrl, params);
        return api.getChannelCheckData(url).compose(ResponseDataTransformer.unwrapResponse());
    }

}
