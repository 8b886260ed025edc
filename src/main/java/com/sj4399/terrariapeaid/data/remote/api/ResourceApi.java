/*
 * Retrofit interface for resource lists, resource detail, likes and follow state. Each call is a
 * GET on the caller's full relative path in {newPath}.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.FollowEntity;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The like sync and the like query both reply with EmptyEntity, so only the envelope carries a
 * result. The sync changes state through a GET, so its input must be in the path.
 */
public interface ResourceApi {
    /*按类型获取资源列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<ResourceEntity>>> getResrourcesByType(@Path("newPath") String newPath);

    /*获取资源详细列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResourceDetailEntity>> getResrourcesDetailData(@Path("newPath") String newPath);

    /*同步喜欢列表*/
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> syncAddUserLike(@Path("newPath") String newPath);

    /**
     * The only call here whose reply is a FollowEntity.
     */
    @GET("{newPath}")
    Observable<ResponseData<FollowEntity>> getUserIsFollowInfo(@Path("newPath") String newPath);

    /*获取用户喜欢列表*/
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> getUserLikeInfo(@Path("newPath") String newPath);
}
