/*
 * Contract for the notice-count, assistant-message and daily-task requests that
 * GetMessageNumsServiceImpl implements; each method returns an Rx Observable of the unwrapped
 * payload, and paging values and identifiers are passed as strings.
 */
package com.sj4399.terrariapeaid.data.service.getmessagenum;

import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.NewsCountEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IGetMessageNumsService {

    Observable<NewsCountEntity> getMessageNums();

    /**
     * The implementation sends currentpage as the page parameter and guser as type.
     */
    Observable<ResponsePageListData<AssistantMessageEntity>> getAssistantData(String currentpage, String guser);
    
    Observable<ResponsePageListData<DailyTaskItemEntity>> getDailyTaskData();

    Observable<ResponsePageListData<DailyTaskItemEntity>> setDailyTaskData(String taskid);
    
    Observable<SignCurrencyEntity> getDailyTaskCurrency(String taskid);
}
