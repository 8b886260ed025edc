/*
 * Contract for the sign feature: one call reads sign data, the other submits a sign action.
 */
package com.sj4399.terrariapeaid.data.service.sign;

import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.SignInEntity;

import rx.Observable;

public interface ISignService {

    Observable<SignInEntity> getSignInfo();

    Observable<SignCurrencyEntity> doSignInfo();

}
