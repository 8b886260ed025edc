/*
 * Declares four Retrofit GETs for the exchange center, exchange records, dress-up list and
 * dress-up purchase. All share the {newPath} template, so the caller's path alone decides which
 * endpoint is hit. The method chosen only decides how Gson parses the reply, and a mismatch
 * between path and method shows up as a parse error or empty fields.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ExchangeCenterEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeHistoryEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ExchangeApi {
    /*兑换中心商品*/
    @GET("{newPath}")
    Observable<ResponseData<ExchangeCenterEntity>> getExchangeCenterList(@Path("newPath") String newPath);

    /*兑换记录*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<ExchangeHistoryEntity>>> getExchangeHistoryList(@Path("newPath") String newPath);

    /*装扮列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<ExchangeItemEntity>>> getDressUpList(@Path("newPath") String newPath);

    /*购买装扮, 返回剩余货币*/
    @GET("{newPath}")
    Observable<ResponseData<SignCurrencyEntity>> buyDressUp(@Path("newPath") String newPath);
}
