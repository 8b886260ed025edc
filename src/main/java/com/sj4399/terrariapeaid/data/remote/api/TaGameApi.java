/*
 * Retrofit interface that fetches one page of TaPeGameEntity items.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Only the path string the caller builds decides which page is loaded.
 */
public interface TaGameApi {
    /*获取他范游戏列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<TaPeGameEntity>>> getTaGameList(@Path("newPath") String newPath);
}
