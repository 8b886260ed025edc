/*
 * Declares Retrofit calls against fixed forum paths: a cookie exchange, nickname and avatar
 * updates, and the emoji list; the last three parse into ForumResponse.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.forum.FaceListEntity;
import com.sj4399.terrariapeaid.data.model.forum.ForumResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * ForumRequestBuilder builds matching bodies: form bodies for the cookie and nickname calls, and
 * multipart for the avatar.
 */
public interface ForumApi {
    /*用登录凭据换取论坛Cookie, Cookie在响应头Set-Cookie中*/
    @POST("forums/user/cookie")
    Observable<String> refreshUserCookie(@Body RequestBody body);

    /*修改昵称*/
    @POST("forums/user/nick")
    Observable<ForumResponse<Object>> saveNick(@Body RequestBody body);

    /*上传头像*/
    @POST("forums/user/avatar")
    Observable<ForumResponse<Object>> uploadAvatar(@Body MultipartBody body);

    /*表情列表*/
    @GET("forums/emoji/list")
    Observable<ForumResponse<FaceListEntity>> getEmojiList();
}
