/*
 * Contract for reporting a numeric type and an id to the statistics endpoint.
 */
package com.sj4399.terrariapeaid.data.service.stat;

import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import rx.Observable;

public interface IStatisticsService {

    Observable<ResponseData> statData(int type, String id);
}
