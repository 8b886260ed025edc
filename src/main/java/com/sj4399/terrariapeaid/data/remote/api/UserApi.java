/*
 * Retrofit interface with two GETs that both return a UserEntity.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Sync and update share the reply type, so only the path string decides which server action runs.
 */
public interface UserApi {
    /*同步用户数据*/
    @GET("{newPath}")
    Observable<ResponseData<UserEntity>> syncUserData(@Path("newPath") String newPath);

    /*更新用户数据*/
    @GET("{newPath}")
    Observable<ResponseData<UserEntity>> updateUserData(@Path("newPath") String newPath);
}
