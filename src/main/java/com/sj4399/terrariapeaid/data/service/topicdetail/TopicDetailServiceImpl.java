/*
 * Topic client: each method puts the page number into one map and, where needed, type, topic id,
 * uid or keyword into a second map. It then passes the path and maps to ApiSignUtils to build a
 * signed url, calls the matching TopicDetailApi method, and unwraps the typed result. Only the
 * topic-dynamics call reads the current user from UserManager. The api proxy is the sole shared
 * state.
 */
package com.sj4399.terrariapeaid.data.service.topicdetail;

import com.sj4399.terrariapeaid.data.model.MomentCommentItemEntity2;
import com.sj4399.terrariapeaid.data.model.TopicListEntity;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.TopicDetailApi;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class TopicDetailServiceImpl implements ITopicDetailService {

    private TopicDetailApi topicDetailApi;

    public TopicDetailServiceImpl() {
        topicDetailApi = RetrofitClient.create2(TopicDetailApi.class);
    }

    @Override
    public Observable<MomentCommentItemEntity2> getTopicDetailData(int page, String topicId, String type) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string gives the decimal text, so page 2 becomes "2".
        map.put("page", "" + page);

        Map<String, String> postMap = new HashMap<>();
        postMap.put("type", type);
        postMap.put("topicId", topicId);
        UserEntity user = UserManager.getInstance().getCurrentUser();
        // When getCurrentUser returns null the request still goes out, with uid "0".
        postMap.put("uid", user != null ? user.userId : "0");
        return topicDetailApi.getTopicDetailData(ApiSignUtils.buildSignedUrlWithExtra("service/dynamic/getTopicDynamicList", map, postMap)).compose
                (ResponseDataTransformer
                        .<MomentCommentItemEntity2>unwrapResponse());
    }

    @Override
    public Observable<TopicListEntity> getTopicListData(int page) {

        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // Only the page map is needed here, so the plain buildSignedUrl is used instead of the
        // variant that takes an extra map.
        return topicDetailApi.getTopicListData(ApiSignUtils.buildSignedUrl("service/dynamic/getTopicList", map)).compose(ResponseDataTransformer
                .<TopicListEntity>unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<TopicTitleEntity>> getSearchTopicData(int page, String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);

        Map<String, String> postMap = new HashMap<>();
        // Search sends no uid, unlike getTopicDetailData, so the result does not depend on the
        // current user.
        postMap.put("keyword", keyword);
        return topicDetailApi.getSearchTopicData(ApiSignUtils.buildSignedUrlWithExtra("service/dynamic/searchTopic", map, postMap)).compose
                (ResponseDataTransformer.<ResponsePageListData<TopicTitleEntity>>unwrapResponse());
    }
}
