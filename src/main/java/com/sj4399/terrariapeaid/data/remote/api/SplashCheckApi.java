/*
 * Retrofit interface with one GET that loads the splash screen data.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.HomeIndexEntity2;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SplashCheckApi {

    /**
     * The reply is parsed as HomeIndexEntity2 inside the envelope.
     */
    @GET("{newPath}")
    Observable<ResponseData<HomeIndexEntity2>> getSplashImageData(@Path("newPath") String newPath);
}
