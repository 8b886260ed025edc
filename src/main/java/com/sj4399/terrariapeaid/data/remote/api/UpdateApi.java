/*
 * Retrofit interface that asks the server for version update information.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.UpdateEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface UpdateApi {
    /**
     * The reply is read as an UpdateEntity.
     */
    @GET("{newPath}")
    Observable<ResponseData<UpdateEntity>> getVersionUpdateInfo(@Path("newPath") String newPath);
}
