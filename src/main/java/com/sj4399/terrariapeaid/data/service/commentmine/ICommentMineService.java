/*
 * Contract for loading one page of ArticleCommentEntity items, with the page given as a string.
 */
package com.sj4399.terrariapeaid.data.service.commentmine;

import com.sj4399.terrariapeaid.data.model.ArticleCommentEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface ICommentMineService {

    Observable<ResponsePageListData<ArticleCommentEntity>> getCommentMineDataList(String page);

}
