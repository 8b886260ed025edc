/*
 * Loads recommended friends page by page, reusing NewFansPresenter's isLoading, page, dataList and
 * view. loadPage requests the given page number as a string. On success, the reply's currentPage
 * decides whether items replace or extend the list, and hasNext picks the have-more or no-more
 * footer. On failure the loading flag is cleared and page steps back.
 */
package com.sj4399.terrariapeaid.app.ui.recommendfriend;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.app.ui.messagecenter.newfans.NewFansPresenter;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class RecommendFriendPresenter extends NewFansPresenter {
    @Override
    public void loadPage(int pageNumber) {
        // A call made while a request is in flight is dropped and page is stepped back by one, for
        // example from 3 to 2.
        if (isLoading) { //防止重复加载
            page--;
            return;
        }
        isLoading = true;
        // The full loading state appears only when nothing is loaded yet; loading later pages
        // shows none.
        if (dataList.isEmpty()) {
            view.showLoading();
        }
        addSubscription(ServiceLocator.getNewFansService().getRecommendFriendData(String.valueOf(pageNumber))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<NewFansItemEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<NewFansItemEntity> data) {
                        view.loadCompleted();
                        // dataList holds every item loaded since the first page, so the isEmpty
                        // checks reflect the whole list.
                        if (data.currentPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(data.list);
                        // The flag is cleared before the view callbacks, so a load triggered from
                        // them is not dropped as a duplicate.
                        isLoading = false;
                        if (data.currentPage == 1) {
                            if (data.list.isEmpty()) {
                            }
                            view.showNewListData(data.list);
                        } else {
                            view.showMoreData(data.list);
                        }
                        if (data.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        view.loadCompleted();
                        isLoading = false;
                        // page never drops below 1: a failure on page 3 sets it to 2, a failure on
                        // page 1 leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                        // With items already shown, a failed later page leaves them in place and
                        // shows no error.
                        if (dataList.isEmpty()) {
                            view.showError("");
                        }
                    }
                }));
    }
}
