/*
 * Declares the paged article-list lookups as RxJava 1 Observables: one selects articles by a type
 * string, the other by a class id, each with a page number.
 */
package com.sj4399.terrariapeaid.data.service.news;

import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface INewsService {

    Observable<ResponsePageListData<NewsEntity>> getNewsListByType(String type, int page);

    Observable<ResponsePageListData<NewsEntity>> getHandbookTabClassListByType(String classId, int page);
}
