/*
 * Retrofit interface for the video home page, albums and single-video detail. Each one is a GET on
 * the caller's relative path.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.VideoAlbumEntity;
import com.sj4399.terrariapeaid.data.model.VideoDetailEntity;
import com.sj4399.terrariapeaid.data.model.VideoIndexEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The reply of any path is read as whatever type the called method declares, so each path must go
 * through its matching method.
 */
public interface VideoApi {
    /*获取首页数据*/
    @GET("{newPath}")
    Observable<ResponseData<VideoIndexEntity>> getVideoList(@Path("newPath") String newPath);

    /*获取专辑数据*/
    @GET("{newPath}")
    Observable<ResponseData<VideoAlbumEntity>> getVideoAlbum(@Path("newPath") String newPath);

    /*获取视频详情*/
    @GET("{newPath}")
    Observable<ResponseData<VideoDetailEntity>> getVideoDetail(@Path("newPath") String newPath);
}
