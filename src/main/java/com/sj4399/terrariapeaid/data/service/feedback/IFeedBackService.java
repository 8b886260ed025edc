/*
 * Declares the single feedback call, which sends contact and content and emits an EmptyEntity.
 */
package com.sj4399.terrariapeaid.data.service.feedback;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;

import rx.Observable;

public interface IFeedBackService {

    Observable<EmptyEntity> syncFeedBack(String contact,String content);
}
