/*
 * Declares five Retrofit GETs for message counts, assistant messages and daily tasks, each taking
 * the full relative path from the caller. Because every method uses the same {newPath} template,
 * the path picks the endpoint and the method picks only the parsed type. setDailyTask parses the
 * same page of DailyTaskItemEntity as getDailyTaskList, and claiming a reward returns
 * SignCurrencyEntity.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.NewsCountEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface GetMessageNumsApi {
    /*各类未读消息数*/
    @GET("{newPath}")
    Observable<ResponseData<NewsCountEntity>> getMessageNumData(@Path("newPath") String newPath);

    /*小助手消息*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<AssistantMessageEntity>>> getAssistantList(@Path("newPath") String newPath);

    /*每日任务*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<DailyTaskItemEntity>>> getDailyTaskList(@Path("newPath") String newPath);

    /*完成任务*/
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<DailyTaskItemEntity>>> setDailyTask(@Path("newPath") String newPath);

    /*领取任务奖励*/
    @GET("{newPath}")
    Observable<ResponseData<SignCurrencyEntity>> getDailyTaskCerrency(@Path("newPath") String newPath);
}
