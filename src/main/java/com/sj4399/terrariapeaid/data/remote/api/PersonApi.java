package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.PersonHomeEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 个人主页相关
 */
public interface PersonApi {
    /**
     * The follows and fans lists below share NewFansItemEntity with NewFansApi, and the tag list
     * shares PersonLabelEntity with PersonLabelApi.
     */
    @GET("{newPath}")
    Observable<ResponseData<PersonHomeEntity>> getPersonHome(@Path("newPath") String newPath);

    /**关注列表接口*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<NewFansItemEntity>>> getPersonFollowsList(@Path("newPath") String newPath);

    /**粉丝列表接口*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<NewFansItemEntity>>> getPersonFansList(@Path("newPath") String newPath);

    /**
     * 获取个人标签列表接口
     */
    @GET("{newPath}")
    Observable<ResponseData<PersonLabelEntity>> getPersonTagsList(@Path("newPath") String newPath);

    /**
     * 设置/修改标签接口
     */
    @GET("{newPath}")
    Observable<ResponseData> setPersonTag(@Path("newPath") String newPath);
}
