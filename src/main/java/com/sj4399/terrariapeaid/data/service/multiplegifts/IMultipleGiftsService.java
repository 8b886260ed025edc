/*
 * Declares the asynchronous calls behind the multiple-gifts feature: rankings, last prizes, the
 * exchange list and exchange request, invite-code status and activation, prize claims and an
 * address submit, each returned as an rx Observable of its model.
 */
package com.sj4399.terrariapeaid.data.service.multiplegifts;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQCoinEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.GetShardResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteCodeEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.LastPrizeEntity;

import rx.Observable;

public interface IMultipleGiftsService {

    Observable<InviteFriendsEntity> InviteFriendsIndexData();

    Observable<InviteFriendsRankingEntity> InviteFriendsRankingData(int page);

    Observable<LastPrizeEntity> LastPrizeData(int page);

    Observable<ExchangeQCoinEntity> QCoinExchangeList();

    /**
     * The implementation sends qb and QQ under the keys qb and qq, so keep the argument order;
     * both are Strings, and a swap would still compile.
     */
    Observable<ExchangeQcoinResultEntity> ExchangeQCoinHandler(String qb, String QQ);

    Observable<EmptyEntity> isDownLoadGame();

    Observable<InviteCodeEntity> InviteCodeIndexData();

    Observable<EmptyEntity> activationCode(String code);

    Observable<GetShardResultEntity> getShard( String type);

    Observable<EmptyEntity> submitAddress( String QQ, String phone,String realName,String address);
}
