/*
 * Declares a Retrofit GET for the channel switch that takes the complete relative path from the
 * caller and parses the reply as ResponseData of ChannelCheckEntity.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ChannelCheckShowApi {
    /*渠道开关*/
    @GET("{newPath}")
    Observable<ResponseData<ChannelCheckEntity>> getChannelCheckData(@Path("newPath") String newPath);
}
