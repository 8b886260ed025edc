/*
 * Wraps five server endpoints for notice counts, assistant messages, daily tasks and task rewards
 * behind Rx observables. Each method builds a signed URL from a fixed path and its arguments
 * through ApiSignUtils. It passes that URL to the GetMessageNumsApi proxy created once in the
 * constructor. It then composes ResponseDataTransformer.unwrapResponse so that subscribers receive
 * the payload type instead of the response wrapper. The methods share no state except that proxy,
 * so they can be called in any order.
 */
package com.sj4399.terrariapeaid.data.service.getmessagenum;

import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.NewsCountEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.GetMessageNumsApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class GetMessageNumsServiceImpl implements IGetMessageNumsService {
    /**
     * Retrofit proxy created in the constructor and reused by every request method.
     */
    private GetMessageNumsApi messageNumsApi;

    public GetMessageNumsServiceImpl() {
        messageNumsApi = RetrofitClient.create2(GetMessageNumsApi.class);
    }

    @Override
    public Observable<NewsCountEntity> getMessageNums() {
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/getNoticeCore");
        return messageNumsApi.getMessageNumData(url)
                .compose(ResponseDataTransformer.<NewsCountEntity>unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<AssistantMessageEntity>> getAssistantData(String currentpage, String guser) {
        // The page number goes in the URL parameter map and the guser argument goes under the type
        // key of the extra map; buildSignedUrlWithExtra receives the two maps separately.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("page", currentpage);

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("type", guser);

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/user/getNewsByUid", urlParams, extraParams);
        return messageNumsApi.getAssistantList(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<AssistantMessageEntity>>unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<DailyTaskItemEntity>> getDailyTaskData() {
        String url = ApiSignUtils.buildSignedUrl("service/mall/getTask");
        return messageNumsApi.getDailyTaskList(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<DailyTaskItemEntity>>unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<DailyTaskItemEntity>> setDailyTaskData(String taskid) {

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("taskid", taskid);

        // Null is passed for the URL parameter map, so taskid reaches the request only through the
        // extra map.
        String url = ApiSignUtils.buildSignedUrlWithExtra("service/mall/setTask", null, extraParams);
        return messageNumsApi.setDailyTask(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<DailyTaskItemEntity>>unwrapResponse());
    }

    @Override
    public Observable<SignCurrencyEntity> getDailyTaskCurrency(String taskid) {

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("taskid", taskid);

        // Uses the same parameter layout as setDailyTaskData, but calls the reward path and
        // unwraps the response to SignCurrencyEntity.
        String url = ApiSignUtils.buildSignedUrlWithExtra("service/mall/getTaskReward", null, extraParams);
        return messageNumsApi.getDailyTaskCerrency(url)
                .compose(ResponseDataTransformer.<SignCurrencyEntity>unwrapResponse());
    }
}
