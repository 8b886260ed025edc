/*
 * Declares a Retrofit GET for the @-me list in which the caller supplies the whole relative path;
 * the response parses as ResponseData holding one page of ArticleBaseEntity.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AtMineApi {
    /*@我的列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<ArticleBaseEntity>>> getAtMineList(@Path("newPath") String newPath);
}
