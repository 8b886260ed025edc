/*
 * Loads the exchange history page by page for ExchangeHistoryFragment. loadPage lets only one
 * request run at a time through isLoadingHistory, and shows a loading state only while no rows are
 * held. On success it sends page 1 to showNewListData and later pages to showMoreData, then sets
 * the has-more or no-more footer. On failure it steps the inherited page counter back, and shows
 * an error or login notice only if nothing is displayed yet.
 */
package com.sj4399.terrariapeaid.app.ui.exchangehistory;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterPresenter;
import com.sj4399.terrariapeaid.data.model.ExchangeHistoryEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.a4399.axe.framework.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryPresenter extends ExchangeCenterPresenter {
    /**
     * Set when a request starts and cleared in both callbacks; while it is set, further loadPage
     * calls return at once.
     */
    protected boolean isLoadingHistory = false;

    /**
     * Holds only the most recent successful first page or non-empty page, not all pages loaded so far.
     */
    public List<ExchangeHistoryEntity> historyItems = new ArrayList<>();

    public ExchangeHistoryPresenter() {}

    @Override
    public void loadPage(final int pageNum) {
        // a request is already running: undo the page step taken by the caller
        if (isLoadingHistory) {
            page--;
            return;
        } else {
            isLoadingHistory = true;
        }

        if (historyItems.isEmpty()) {
            // A refresh with rows already on screen skips the loading state, so the old list stays
            // visible.
            view.showLoading();
        }

        addSubscription(ServiceLocator.getExchangeService().getExchangeHistoryData(String.valueOf(pageNum))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<ExchangeHistoryEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<ExchangeHistoryEntity> entity) {
                        view.loadCompleted();

                        // Replaced before the guard is released, unless an empty later page
                        // arrives, so the emptiness checks elsewhere still see the rows shown.
                        if (entity.currentPage == 1 || (entity.list != null && !entity.list.isEmpty())) {
                            // For example, page 1 with 10 rows holds those 10. Page 2 with 10 rows
                            // then holds only page 2's rows, and an empty page 3 leaves page 2's
                            // rows in place.
                            historyItems.clear();
                            if (entity.list != null) {
                                historyItems.addAll(entity.list);
                            }
                        }
                        isLoadingHistory = false;

                        // An empty first page shows the nothing-found tip and returns before any
                        // footer is set.
                        if (entity.currentPage == 1 && (entity.list == null || entity.list.isEmpty())) {
                            view.showEmpty(ResourceUtil.getString(R.string.tips_nothing), "");
                            return;
                        }
                        if (entity.currentPage == 1) {
                            view.showNewListData(entity.list);
                        } else {
                            view.showMoreData(entity.list);
                        }
                        if (entity.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.loadCompleted();
                        isLoadingHistory = false;

                        if (page > 1) {
                            // Rolls the counter back after a failed request, for example from 3 to
                            // 2; page 1 is kept as is.
                            page--;
                        }

                        // With rows on screen, a failure changes nothing beyond loadCompleted.
                        // Code 10008 shows the not-logged-in tip, and any other code shows a blank
                        // error view.
                        if (historyItems.isEmpty()) {
                            if (code == 10008) {
                                view.showEmpty(ResourceUtil.getString(R.string.not_login_tips), "");
                            } else {
                                view.showError("");
                            }
                        }
                    }
                }));
    }
}
