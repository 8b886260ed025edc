/*
 * Retrofit interface with two GETs whose payload is typed EmptyEntity, so callers read only the
 * response envelope.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface NewsDetailApi {
    /**
     * Read-only query with the same reply type as the sync call below.
     */
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> getUserCollectInfo(@Path("newPath") String newPath);

    /**
     * Changes the collect state through a GET, so the new state must be encoded in newPath.
     */
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> syncUserSetCollect(@Path("newPath") String newPath);
}
