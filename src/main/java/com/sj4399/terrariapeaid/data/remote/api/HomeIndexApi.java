/*
 * Declares the home page fetch: a Retrofit GET on the caller's complete relative path, parsed as
 * ResponseData wrapping HomeIndexEntity.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.HomeIndexEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface HomeIndexApi {
    /*首页数据*/
    @GET("{newPath}")
    Observable<ResponseData<HomeIndexEntity>> getHomeIndexData(@Path("newPath") String newPath);
}
