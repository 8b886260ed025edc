/*
 * Declares one Retrofit GET that takes a caller-built relative path and parses the share content
 * as ResponseData of ShareEntity.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ShareEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface GetShareDataApi {
    /*分享内容*/
    @GET("{newPath}")
    Observable<ResponseData<ShareEntity>> getShareData(@Path("newPath") String newPath);
}
