/*
 * Loads one page at a time of the user's saved items of one type, deletes saved items, and reports
 * each result to the list view. loadPage merges each successful page into newsList and restarts
 * the list whenever the server reports page 1. It then picks the empty state, a fresh list or an
 * appended page, and posts a FlagHolder on RxBus telling other subscribers whether the list is
 * empty. Both requests are registered through addSubscription and run through the shared scheduler
 * transformer.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import android.util.Log;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.FlagHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectTabListPresenter extends MyCollectTabListContract.MyCollectTabPresenter {

    /**
     * Accumulates every item loaded since the last page-1 response; loadPage uses it to decide
     * whether to show loading and whether the result counts as empty.
     */
    public List<NewsEntity> newsList = new ArrayList<>();
    private String collectType;

    public MyCollectTabListPresenter(String collectType) {
        this.collectType = collectType;
    }

    @Override
    public void loadPage(int page) {
        // The loading state appears only while nothing is held yet, so paging or refreshing over
        // existing items keeps them on screen.
        if (newsList.isEmpty()) {
            view.showLoading();
        }

        addSubscription(ServiceLocator.getMyCollectService().
                getCollectListByType(collectType, page).
                compose(RxSchedulers.applySchedulers()).
                subscribe(new ResultSubscriber<ResponsePageListData<NewsEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<NewsEntity> data) {
                        view.hideLoading();
                        view.loadCompleted();
                        if (data.currentPage == 1) {
                            newsList.clear(); //防止多次加载数据保留
                        }
                        newsList.addAll(data.list);
                        // Emptiness is judged on the accumulated list, not the page. For example,
                        // page 2 returning no items while page 1 held 10 still goes to
                        // showMoreData with an empty list.
                        if (newsList.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString(R.string.error_no_collect), null);
                            view.setEmptyList(true);
                            Log.i("onSuccess111", "onSuccess11111: ");
                            // Every successful load posts one FlagHolder: true for an empty result
                            // and false for a non-empty one.
                            RxBus.getInstance().post(new FlagHolder(true));
                        } else {
                            if (data.currentPage == 1) {
                                view.showNewListData(data.list);
                            } else {
                                view.showMoreData(data.list);
                            }
                            RxBus.getInstance().post(new FlagHolder(false));
                            // setEmptyList(false) is called only when more pages remain; a
                            // non-empty last page leaves the earlier flag as it was.
                            if (data.hasNext) {
                                view.setEmptyList(false);
                                view.showHaveMoreView();
                            } else {
                                view.showNoMoreView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        // After a failure, page steps back by one but never drops below 1.
                        // For example, 3 becomes 2, while 1 stays 1.
                        if (MyCollectTabListPresenter.this.page > 1) {
                            MyCollectTabListPresenter.this.page = MyCollectTabListPresenter.this.page - 1;
                        }
                        view.showLoadCollectListFailure(code);
                    }
                })
        );

    }


    @Override
    public void deleteCollect(String ids, String position) {
        // The ids and position strings are passed through unchanged together with a fixed "2"
        // argument. A successful delete only notifies the view and leaves newsList untouched.
        addSubscription(ServiceLocator.getMyCollectService().
                deleteCollectListByType(ids, "2", position).
                compose(RxSchedulers.applySchedulers()).
                subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        view.loadCompleted();
                        view.deleteSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        view.deleteFailure(code);
                    }
                })
        );
    }
}
