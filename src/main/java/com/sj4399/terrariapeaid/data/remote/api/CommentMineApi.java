/*
 * Declares a Retrofit GET for comments on the user's content; the caller passes the full relative
 * path, and the reply parses as a page of ArticleCommentEntity inside ResponseData.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ArticleCommentEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface CommentMineApi {
    /*评论我的列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<ArticleCommentEntity>>> getCommentMineList(@Path("newPath") String newPath);
}
