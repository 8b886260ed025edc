/*
 * Loads start-screen data by building a signed url for the start path, with no query map and one
 * fixed channel entry as the extra map, then calling SplashCheckApi and unwrapping the result into
 * HomeIndexEntity2.
 */
package com.sj4399.terrariapeaid.data.service.splash;

import com.sj4399.terrariapeaid.data.model.HomeIndexEntity2;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.SplashCheckApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SplashCheckServiceImpl implements ISplashCheckService {

    private SplashCheckApi splashCheckApi;

    public SplashCheckServiceImpl() {
        splashCheckApi = RetrofitClient.create2(SplashCheckApi.class);
    }

    @Override
    public Observable<HomeIndexEntity2> getSplashImageInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("channel", "baidu");
        // Null is passed where TopicDetailServiceImpl passes its page map; only the fixed channel
        // goes in the extra map.
        return splashCheckApi.getSplashImageData(ApiSignUtils.buildSignedUrlWithExtra("service/index/getstart", null, map)).compose
                (ResponseDataTransformer.<HomeIndexEntity2>unwrapResponse());
    }
}
