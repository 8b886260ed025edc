/*
 * Retrofit interface that fetches a paged ResourceEntity list.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface MyContributionApi {

    /**
     * ResourceApi's type listing returns this same paged ResourceEntity reply. Paging data must be
     * in the caller's path.
     */
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<ResourceEntity>>> getContributionResources(@Path("newPath") String newPath);

}
