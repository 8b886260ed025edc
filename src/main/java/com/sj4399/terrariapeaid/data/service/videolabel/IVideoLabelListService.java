/*
 * Contract for a paged list of news entities belonging to one video tag.
 */
package com.sj4399.terrariapeaid.data.service.videolabel;

import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IVideoLabelListService {

    Observable<ResponsePageListData<NewsEntity>> getVideoLabelListByType(String type, int page);
}
