/*
 * Retrofit interface that fetches one page of NewFansItemEntity records.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface NewFansApi {
    /**
     * PersonApi returns this same paged item type for its follows and fans lists. The path string
     * chooses the page.
     */
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<NewFansItemEntity>>> getNewFansList(@Path("newPath") String newPath);
}
