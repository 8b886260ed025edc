/*
 * Builds the bodies posted by the forum calls: two form bodies that share the uid field, and an
 * avatar multipart body. The avatar method returns an Observable, so nothing touches the file
 * until something subscribes, and any failure then reaches the subscriber's error path.
 */
package com.sj4399.terrariapeaid.data.service.forum;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 论坛接口的请求体
 */
public class ForumRequestBuilder {

    /**
     * 用户id和登录令牌, 换取论坛Cookie
     */
    public static RequestBody buildCookieBody(String userId, String accessToken) {
        return new FormBody.Builder()
                .add("uid", userId)
                .add("access_token", accessToken)
                .build();
    }

    public static RequestBody buildNickBody(String userId, String nickname) {
        return new FormBody.Builder()
                .add("uid", userId)
                .add("nick", nickname)
                .build();
    }

    /**
     * 头像文件在订阅时读取, avatarUrl 为本地图片路径
     */
    public static Observable<MultipartBody> buildAvatarBody(final String userId, final String avatarUrl) {
        // fromCallable runs call on each subscription, so every resubscription builds a fresh body
        // from the file.
        return Observable.fromCallable(new Callable<MultipartBody>() {
            @Override
            public MultipartBody call() {
                File file = new File(avatarUrl);
                RequestBody avatar = RequestBody.create(
                        MediaType.parse(ContentTypeUtils.getContentType(file.getName())), file);
                return new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("uid", userId)
                        .addFormDataPart("avatar", file.getName(), avatar)
                        .build();
            }
        });
    }
}
