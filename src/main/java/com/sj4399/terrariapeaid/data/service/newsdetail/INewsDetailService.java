/*
 * Declares two Observable calls keyed by item id and type: one reads the user's collect state, the
 * other sets it via an act value.
 */
package com.sj4399.terrariapeaid.data.service.newsdetail;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;

import rx.Observable;

public interface INewsDetailService {
    Observable<EmptyEntity> getUserCollectInfo(String id, String type);

    Observable<EmptyEntity> syncUserSetCollect(String id, String type, String act);
}
