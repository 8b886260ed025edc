/*
 * Fetches the new-followers list one page at a time and hands each page to the view: the first
 * page through showNewListData and later pages through showMoreData, followed by whether more
 * pages exist. The inherited page counter, the isLoading flag and dataList together keep one
 * request running at a time, roll the page back when a call is skipped or fails, and decide
 * whether the loading and error screens appear.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.newfans;

import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class NewFansPresenter extends NewFansContract.NewFansBasePresenter<NewFansContract.View> {
    public List<NewFansItemEntity> dataList = new ArrayList<>();
    /**
     * Set before the request starts and cleared in both callbacks; while it is true, loadPage
     * returns without sending a request.
     */
    protected boolean isLoading;

    @Override
    public void loadPage(int page) {
        if (isLoading) {
            // a request is already running, undo the page advance
            this.page--;
            return;
        }
        isLoading = true;
        if (dataList.isEmpty()) {
            view.showLoading();
        }
        // The page number is sent as a string; the response's currentPage, not the requested page,
        // decides whether rows replace or extend dataList.
        Subscription s = ServiceLocator.getNewFansService().getNewFansData(String.valueOf(page), "")
                .compose(com.a4399.axe.framework.rx.RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<NewFansItemEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<NewFansItemEntity> data) {
                        view.loadCompleted();
                        if (data.currentPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(data.list);
                        isLoading = false;
                        // An empty first page is still passed to showNewListData, and the fragment
                        // shows the no-fans tip itself.
                        if (data.currentPage == 1) {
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
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        isLoading = false;
                        // Page 1 is never rolled back; for example, a failure on page 2 sets the
                        // counter back to 1.
                        if (NewFansPresenter.this.page > 1) {
                            NewFansPresenter.this.page--;
                        }
                        // The error screen appears only when no rows are held; if a later page
                        // fails, the existing list stays visible.
                        if (dataList.isEmpty()) {
                            view.showError("");
                        }
                    }
                });
        addSubscription(s);
    }
}
