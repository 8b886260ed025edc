/*
 * Retrofit interface for the gift, invite, shard and Q-coin exchange calls. Each one is a GET on
 * the caller's full relative path in {newPath}, so any input has to travel inside that string.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQCoinEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.GetShardResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteCodeEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.LastPrizeEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface MultipleGiftsApi {

    /**
     * The reply is read as a LastPrizeEntity, and nothing is added beyond the path the caller
     * passes.
     */
    @GET("{newPath}")
    Observable<ResponseData<LastPrizeEntity>> getLastPrizeData(@Path("newPath") String newPath);

    @GET("{newPath}")
    Observable<ResponseData<InviteFriendsEntity>> getInviteFriendsData(@Path("newPath") String newPath);

    @GET("{newPath}")
    Observable<ResponseData<InviteFriendsRankingEntity>> getInviteFriendsRankingData(@Path("newPath") String newPath);

    /**
     * Lists the exchangeable Q-coin items, while the exchange itself goes through ExchangeQCoin.
     */
    @GET("{newPath}")
    Observable<ResponseData<ExchangeQCoinEntity>> getQCoinListData(@Path("newPath") String newPath);

    /**
     * Performs the exchange with a GET, so all exchange input must be encoded into newPath.
     */
    @GET("{newPath}")
    Observable<ResponseData<ExchangeQcoinResultEntity>> ExchangeQCoin(@Path("newPath") String newPath);

    /**
     * The payload is typed EmptyEntity, so the caller can use only the envelope around it.
     */
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> activationCode(@Path("newPath") String newPath);

    /**
     * Same EmptyEntity reply, and the report is carried entirely by the path.
     */
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> submitIsDownLoadGame(@Path("newPath") String newPath);

    @GET("{newPath}")
    Observable<ResponseData<InviteCodeEntity>> inviteCodeIndex(@Path("newPath") String newPath);

    @GET("{newPath}")
    Observable<ResponseData<GetShardResultEntity>> getShard(@Path("newPath") String newPath);

    /**
     * Submits an address with no request body, so the address has to be part of newPath.
     */
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> submitAddress(@Path("newPath") String newPath);

}
