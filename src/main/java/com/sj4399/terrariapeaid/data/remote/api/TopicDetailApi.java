/*
 * Retrofit interface for topic search, topic lists and topic detail. Each one is a GET on the
 * caller's full relative path.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.MomentCommentItemEntity2;
import com.sj4399.terrariapeaid.data.model.TopicListEntity;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface TopicDetailApi {
    /*获话题列表*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<TopicTitleEntity>>> getSearchTopicData(@Path("newPath") String newPath);

    /**
     * This call is not paged, and the whole reply is one TopicListEntity.
     */
    @GET("{newPath}")
    Observable<ResponseData<TopicListEntity>> getTopicListData(@Path("newPath") String newPath);

    /**
     * The detail is read as MomentCommentItemEntity2, the type also used for moment comments, not
     * a topic type.
     */
    @GET("{newPath}")
    Observable<ResponseData<MomentCommentItemEntity2>> getTopicDetailData(@Path("newPath") String newPath);

}
