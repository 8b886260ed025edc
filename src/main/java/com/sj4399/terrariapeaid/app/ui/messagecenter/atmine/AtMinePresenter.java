/*
 * Loads the mention list page by page from the mention service and pushes the results to the view.
 * A loading flag allows only one request at a time. atMineList collects every row received since
 * the last page 1. RxSchedulers sets the threads the request runs and reports on, and the
 * subscription is handed to the base presenter through addSubscription.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.atmine;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AtMinePresenter extends AtMineContract.Presenter<AtMineContract.View> {
    /**
     * True from sending a request until its success or failure callback runs, which blocks
     * overlapping loads.
     */
    private boolean loading;
    public List<ArticleBaseEntity> atMineList = new ArrayList<>();
    @Override
    public void loadPage(int page) {

        // While a request is in flight, this call sends nothing and moves this.page back by one,
        // since no request for that page goes out.
        if (loading) {
            this.page--;
        } else {
            loading = true;
            // The full-screen loading view appears only when no rows are held yet, so load-more
            // does not show it.
            if (atMineList.isEmpty()) {
                view.showLoading();
            }

            Subscription subscription = ServiceLocator.getAtMineService().getAtMineDataList(String.valueOf(page))
                    .compose(RxSchedulers.<ResponsePageListData<ArticleBaseEntity>>applySchedulers())
                    .subscribe(new ResultSubscriber<ResponsePageListData<ArticleBaseEntity>>() {

                        @Override
                        public void onSuccess(ResponsePageListData<ArticleBaseEntity> rc) {

                                view.loadCompleted();
                                // atMineList holds every row shown since page 1. Its emptiness
                                // decides whether a later failure shows the error view.
                                if (rc.currentPage == 1) {
                                    atMineList.clear();
                                }
                                atMineList.addAll(rc.list);
                                loading = false;

                                // Page 1 replaces the view's list, or shows the empty tip when it
                                // has no rows. Later pages are appended.
                                if (rc.currentPage == 1) {
                                    if (rc.list.isEmpty()) {
                                        view.showEmpty(ResourceUtil.getString2(R.string.tips_at_mine),"");
                                    } else {
                                        view.showNewListData(rc.list);
                                    }
                                } else {
                                    view.showMoreData(rc.list);
                                }
                                // hasNext chooses the footer: more to load, or the end of the
                                // list.
                                if (rc.hasNext) {
                                    view.showHaveMoreView();
                                } else {
                                    view.showNoMoreView();
                                }

                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            view.loadCompleted();
                            loading = false;
                            // A failed page above 1 steps the counter back, e.g. a failure on page
                            // 3 leaves this.page at 2. Page 1 is never lowered.
                            if (AtMinePresenter.this.page > 1) {
                                AtMinePresenter.this.page--;
                            }
                            // The error view appears only when no rows are held, so a failed
                            // load-more keeps the rows already shown.
                            if (atMineList.isEmpty()) {

                                view.showError("");
                            }
                        }

                    });

            addSubscription(subscription);
        }
    }
}
