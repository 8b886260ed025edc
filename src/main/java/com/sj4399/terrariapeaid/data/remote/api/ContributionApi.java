/*
 * Declares Retrofit calls for submissions, both with caller-built relative paths: a GET returning
 * a page of compatible game versions, and a multipart POST for the upload.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * submitArchive returns a raw ResponseData, so data has no declared type; callers should rely on
 * code and message.
 */
public interface ContributionApi {
    /*投稿配置(兼容的游戏版本)*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<GameCompatVersionEntity>>> getContributionConfigs(@Path("newPath") String newPath);

    /*上传存档或材质包*/
    @POST("{newPath}")
    Observable<ResponseData> submitArchive(@Path("newPath") String newPath, @Body MultipartBody body);
}
