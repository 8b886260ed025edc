/*
 * Declares one Retrofit GET whose relative path comes wholly from the caller; the reply parses as
 * ResponseData wrapping ChannelCheckEntity for both follow and unfollow.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AttentionApi {
    /*关注/取消关注*/
    @GET("{newPath}")
    Observable<ResponseData<ChannelCheckEntity>> AddOrCancelAttention(@Path("newPath") String newPath);
}
