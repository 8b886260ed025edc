/*
 * Declares one paged query for the praise list of articles, with the page passed as a string.
 */
package com.sj4399.terrariapeaid.data.service.praiselist;

import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IPraiseService {
    Observable<ResponsePageListData<ArticleBaseEntity>> getPraiseDataList(String page);
}
