/*
 * Every method except getImage fills the same {newPath} template with a path the caller builds.
 * The endpoint reached therefore depends only on that string, and the chosen method fixes the HTTP
 * verb, any body and the reply type. Each call returns an Observable, and the request is sent when
 * it is subscribed.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentDetailEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentTimeEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface MomentApi {
    /*获取正在关注的推荐乐园*/
    @GET("{newPath}")
    Observable<ResponseData<ChannelCheckEntity>> followSome(@Path("newPath") String newPath);

    /*获取时间轴*/
    @GET("{newPath}")
    Observable<ResponseData<MomentTimeEntity>> getMomentTime(@Path("newPath") String newPath);

    /*获取动态*/
    @GET("{newPath}")
    Observable<ResponseData<MomentHomeEntity>> getMomentHome(@Path("newPath") String newPath);

    /*动态评论*/
    @POST("{newPath}")
    Observable<ResponseData> commentMoment(@Path("newPath") String newPath, @Body MultipartBody body);

    /*点赞*/
    @GET("{newPath}")
    Observable<ResponseData> praiseMoment(@Path("newPath") String newPath);

    /*动态详情*/
    @GET("{newPath}")
    Observable<ResponseData<MomentDetailEntity>> getMomentDetail(@Path("newPath") String newPath);

    /*分享*/
    @POST("{newPath}")
    Observable<ResponseData> shareMoment(@Path("newPath") String newPath);

    @POST("{newPath}")
    Observable<ResponseData> DeleteMoment(@Path("newPath") String newPath);

    /**
     * Retrofit passes the MultipartBody to OkHttp as it is, without a converter, so the caller
     * must assemble every part.
     */
    @POST("{newPath}")
    Observable<ResponseData> publishMoment(@Path("newPath") String newPath, @Body MultipartBody body);

    @GET
    Observable<ResponseBody> getImage(@Url String imageurl);
}
