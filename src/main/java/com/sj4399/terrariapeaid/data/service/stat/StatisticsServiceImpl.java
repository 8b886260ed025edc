/*
 * Reports a type and an id: the int type is stringified, both values go into a signed url for the
 * vote path, and StatisticsApi is called with that url.
 */
package com.sj4399.terrariapeaid.data.service.stat;

import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.StatisticsApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class StatisticsServiceImpl implements IStatisticsService {

    private StatisticsApi statisticsApi;

    public StatisticsServiceImpl() {
        statisticsApi = RetrofitClient.create2(StatisticsApi.class);
    }

    @Override
    public Observable<ResponseData> statData(int type, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("id", id);
        // No unwrapResponse transformer is applied here, so subscribers receive the whole
        // ResponseData rather than an extracted payload.
        return statisticsApi.statData(ApiSignUtils.buildSignedUrl("service/vote/setvote", params));
    }
}
