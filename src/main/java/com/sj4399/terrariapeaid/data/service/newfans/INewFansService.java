/*
 * Declares three paged user-list queries: a user's followers, recommended users and a keyword
 * search. Each emits a page of NewFansItemEntity and takes page as a String.
 */
package com.sj4399.terrariapeaid.data.service.newfans;

import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface INewFansService {

    Observable<ResponsePageListData<NewFansItemEntity>> getNewFansData(String page, String userId);

    Observable<ResponsePageListData<NewFansItemEntity>> getRecommendFriendData(String page);

    Observable<ResponsePageListData<NewFansItemEntity>> getSearchFriendData(String page, String keyword);
}
