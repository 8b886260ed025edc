/*
 * Loads the moment home feed one page at a time. It first asks the moment service for a server
 * time, then requests the page with that time, or with "0" when the time call fails. The isLoading
 * flag stops a second call from starting while one is in flight, and every completion path clears
 * it. Results build up in the inherited items list, but the view gets a new list for each
 * response: page 1 is rebuilt with a header and an optional topic marker, and later pages are
 * appended.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeHeadEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentTimeEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.exception.TaApiException;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MomentHomePresenter extends MomentContract.DetailPresenter {

    /**
     * True from the start of a request until success, failure or the error handler resets it; this
     * is the guard against overlapping page loads.
     */
    private boolean isLoading;

    @Override
    public void loadPage(final int page) {
        // A request is already running, so this call is dropped and the inherited page counter is
        // stepped back by one.
        if (isLoading) {
            this.page--;
            return;
        }

        isLoading = true;
        // 如果 items 为空，显示 loading view
        if (items.isEmpty()) {
            // The full loading view is shown only while nothing is displayed yet; paging an
            // existing list shows no loading view.
            view.showLoading();
        }
        addSubscription(ServiceLocator.getMomentService().getMomentTime()
                .flatMap(new Func1<ResponseData<MomentTimeEntity>, Observable<MomentHomeEntity>>() {
                    @Override
                    public Observable<MomentHomeEntity> call(ResponseData<MomentTimeEntity> timeEntityResponseData) {
                        // 获取时间成功，带上返回的 time 请求
                        if (timeEntityResponseData.isResponseSuccess()) {
                            return ServiceLocator.getMomentService().getMomentHome(page, timeEntityResponseData.data.time);
                        }
                        // 获取时间失败，time 传 "0"
                        else {
                            return ServiceLocator.getMomentService().getMomentHome(page, "0");
                        }
                    }
                })
                .compose(RxSchedulers.<MomentHomeEntity>applySchedulers())
                .onErrorReturn(new Func1<Throwable, MomentHomeEntity>() {
                    @Override
                    public MomentHomeEntity call(Throwable throwable) {
                        // Clears the loading state before rethrowing so the flag cannot stay set;
                        // the wrapped TaApiException carries the original message on to the
                        // subscriber's error path.
                        view.loadCompleted();
                        isLoading = false;
                        // 请求出现异常，抛出 TaApiException
                        throw new TaApiException(10008, throwable.getMessage());
                    }
                })
                .subscribe(new ResultSubscriber<MomentHomeEntity>() {
                    @Override
                    public void onSuccess(MomentHomeEntity momentHomeEntity) {
                        isLoading = false;
                        view.loadCompleted();
                        // 第一页先清除 items 中的所有数据，然后再将其添加
                        if (momentHomeEntity.currentPage == 1) {
                            items.clear();
                        }
                        items.addAll(momentHomeEntity.list);
                        if (momentHomeEntity.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                        // A separate list goes to the view: for page 1 it is the header, an
                        // optional topic marker, then the posts, so two topics and 10 posts give
                        // 12 rows; later pages pass only the posts.
                        List data = new ArrayList<>();
                        if (momentHomeEntity.currentPage == 1) {
                            MomentHomeHeadEntity headData = new MomentHomeHeadEntity();
                            // The header row is added even when no user is returned; it then
                            // simply carries no user data.
                            if (momentHomeEntity.user != null) {
                                headData.mUserHeadEntity = momentHomeEntity.user;
                            }
                            data.add(headData);
                            if (momentHomeEntity.topic != null && !momentHomeEntity.topic.isEmpty()) {   // 首页显示 默认话题
                                data.add(new TopicTitleEntity());
                                ((MomentHomeFragment) view).showTopicModule(momentHomeEntity.topic);
                            }
                            data.addAll(momentHomeEntity.list);
                            view.showNewListData(data);
                        } else {
                            data.addAll(momentHomeEntity.list);
                            view.showMoreData(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        isLoading = false;
                        view.loadCompleted();
                        // An error screen with a retry label replaces the list only when nothing
                        // has been loaded yet; with existing items the list stays as it is.
                        if (items.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString2(R.string.tips_load_error), "重试");
                        }
                    }
                }));
    }

}
