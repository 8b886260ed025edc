/*
 * Posts a multipart feedback body to a caller-built relative path; the reply parses as
 * ResponseData wrapping EmptyEntity.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface FeedBackApi {
    /*提交反馈*/
    @POST("{newPath}")
    Observable<ResponseData<EmptyEntity>> syncFeedBack(@Path("newPath") String newPath, @Body MultipartBody body);
}
