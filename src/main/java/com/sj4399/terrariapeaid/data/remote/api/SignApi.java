/*
 * Retrofit interface that reads sign-in status and performs the sign-in.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.SignInEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SignApi {
    /**
     * Read-only status call whose reply is typed SignInEntity.
     */
    @GET("{newPath}")
    Observable<ResponseData<SignInEntity>> getSignData(@Path("newPath") String newPath);

    /**
     * Signs in through a GET, and the reply is a SignCurrencyEntity rather than a SignInEntity.
     */
    @GET("{newPath}")
    Observable<ResponseData<SignCurrencyEntity>> doSign(@Path("newPath") String newPath);
}
