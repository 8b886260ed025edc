/*
 * Retrofit interface that reports statistics with one GET.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface StatisticsApi {
    /**
     * Raw ResponseData declares no payload type, and the data travels in the path.
     */
    @GET("{newPath}")
    Observable<ResponseData> statData(@Path("newPath") String newPath);
}
