/*
 * Declares the profile queries for a user: the home page and the fans, follows and praise lists,
 * all paged and returned as RxJava Observables.
 */
package com.sj4399.terrariapeaid.data.service.person;

import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.PersonHomeEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IPersonService {

    Observable<PersonHomeEntity> getPersonHome(int page, String uid);

    Observable<ResponsePageListData<NewFansItemEntity>> getPersonFansList(int page, String uid);

    Observable<ResponsePageListData<NewFansItemEntity>> getPersonFollowsList(int page, String uid);

    /**
     * Unlike the other three, this takes an id rather than a uid.
     */
    Observable<ResponsePageListData<NewFansItemEntity>> getPersonPraiseList(int page, String id);
}
