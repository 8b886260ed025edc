/*
 * Declares Retrofit calls for resource comments: two form POSTs and a paged list GET. Unlike most
 * APIs here, the replies parse straight into comment entities without a ResponseData wrapper.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentMsgEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.Map;

import rx.Observable;

/**
 * Both post methods hit the same endpoint with a field map, so the map's contents, not the method
 * chosen, decide between comment and reply; for the list, fid 123456 gives dir 3456.
 */
public interface CommentApi {
    /*发表评论, ac=comment*/
    @FormUrlEncoded
    @POST("comment/post")
    Observable<CommentMsgEntity> addCommentApi(@FieldMap Map<String, String> params);

    /*回复评论, ac=reply*/
    @FormUrlEncoded
    @POST("comment/post")
    Observable<CommentMsgEntity> replyCommnetApi(@FieldMap Map<String, String> params);

    /*评论列表, dir 为 fid 除以 10000 的余数*/
    @GET("comment/list/{dir}/{fid}/{page}")
    Observable<CommentListEntity> getCommentList(@Path("dir") long dir, @Path("fid") String fid, @Path("page") int page);
}
