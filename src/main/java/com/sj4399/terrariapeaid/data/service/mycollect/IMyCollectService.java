/*
 * Declares fetching one page of collected items by type and sending a change for one entry chosen
 * by type, act and id.
 */
package com.sj4399.terrariapeaid.data.service.mycollect;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IMyCollectService {

    Observable<ResponsePageListData<NewsEntity>> getCollectListByType(String type, int page);

    Observable<EmptyEntity> deleteCollectListByType(String type, String act, String id);
}
