/*
 * Contract for loading one page of ArticleBaseEntity items, with the page passed as a string.
 */
package com.sj4399.terrariapeaid.data.service.atmine;

import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IAtMineService {

    Observable<ResponsePageListData<ArticleBaseEntity>> getAtMineDataList(String page);

}
