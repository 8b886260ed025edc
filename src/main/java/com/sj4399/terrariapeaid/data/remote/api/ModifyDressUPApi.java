/*
 * Retrofit interface with one GET whose reply is read as a ChannelCheckEntity inside the response
 * envelope.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ModifyDressUPApi {
    /**
     * The caller builds the full relative path.
     */
    @GET("{newPath}")
    Observable<ResponseData<ChannelCheckEntity>> modifyDressUP(@Path("newPath") String newPath);
}
