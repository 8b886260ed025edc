/*
 * Declares the exchange-mall calls as RxJava Observables: the goods list, the paged exchange
 * history, the paged dress-up goods filtered by type, and buying a dress-up item, which yields a
 * SignCurrencyEntity.
 */
package com.sj4399.terrariapeaid.data.service.exchange;

import com.sj4399.terrariapeaid.data.model.ExchangeCenterEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeHistoryEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IExchangeService {

    Observable<ExchangeCenterEntity> getExchangeCenterData();

    Observable<ResponsePageListData<ExchangeHistoryEntity>> getExchangeHistoryData(String page);

    /**
     * ExchangeService takes page and dressType as plain strings, as given.
     */
    Observable<ResponsePageListData<ExchangeItemEntity>> getDressUpData(String page, String dressType);

    Observable<SignCurrencyEntity> buyDressUp(String goodId);
}
