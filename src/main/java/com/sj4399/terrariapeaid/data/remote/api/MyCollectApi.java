package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/*我的收藏相关*/
public interface MyCollectApi {
    /*按类型获取收藏列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<NewsEntity>>> getCollectListByType(@Path("newPath") String newPath);

    /*删除收藏列表 单个*/
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> deleteCollectListByType(@Path("newPath") String newPath);
}
