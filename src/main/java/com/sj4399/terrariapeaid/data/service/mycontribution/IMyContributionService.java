/*
 * Declares fetching one page of resources for a given user id as an rx Observable.
 */
package com.sj4399.terrariapeaid.data.service.mycontribution;

import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IMyContributionService {

    Observable<ResponsePageListData<ResourceEntity>> getContrbutionResources(int page, String uid);

}
