/*
 * Contract for topic data: a page of dynamics under one topic, a page of the topic list, and a
 * page of topics matching a keyword, each selected by a page number.
 */
package com.sj4399.terrariapeaid.data.service.topicdetail;

import com.sj4399.terrariapeaid.data.model.MomentCommentItemEntity2;
import com.sj4399.terrariapeaid.data.model.TopicListEntity;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface ITopicDetailService {
    Observable<MomentCommentItemEntity2> getTopicDetailData(int page, String topicId, String type);

    Observable<TopicListEntity> getTopicListData(int page);

    Observable<ResponsePageListData<TopicTitleEntity>> getSearchTopicData(int page, String keyword);
}
