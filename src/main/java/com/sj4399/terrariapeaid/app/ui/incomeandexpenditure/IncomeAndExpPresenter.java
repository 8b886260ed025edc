/*
 * Loads one tab's records page by page and pushes the results to the view. The tab is chosen by
 * the type string given at construction. Requests go through the income service with the page
 * number and type. On success a first page replaces the view's list, and later pages are appended.
 * The footer shows whether more pages remain. The inherited page counter is lowered on a busy or
 * failed load, and isLoading keeps at most one request running at a time.
 */
package com.sj4399.terrariapeaid.app.ui.incomeandexpenditure;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.IncomeAndExpenditureEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description: 收入和支出列表的presenter
 */
public class IncomeAndExpPresenter extends IncomeAndExpContract.IncomeAndExpBasePresenter<IncomeAndExpContract.View> {

    /**
     * Set on entry to loadPage and cleared in both callbacks, so a second call made while a
     * request is running is dropped.
     */
    protected boolean isLoading;
    public List<IncomeAndExpenditureEntity> itemList = new ArrayList<>();
    private String type;

    public IncomeAndExpPresenter(String type) {
        this.type = type;
    }

    @Override
    public void loadPage(int curPage) {
        if (isLoading) {
            // A call made while busy lowers the inherited page counter by one and returns without
            // a request.
            page -= 1;
            return;
        }
        isLoading = true;
        // The full loading state appears only when no rows have been received yet. Later pages
        // rely on the list's own footer.
        if (itemList.isEmpty()) {
            view.showLoading();
        }

        // The page number is sent as a string together with the tab type. applySchedulers sets
        // which threads the request and callbacks run on.
        addSubscription(ServiceLocator.getIncomeService().getIncomeData
                (String.valueOf(curPage), type)
                .compose(RxSchedulers.<ResponsePageListData<IncomeAndExpenditureEntity>>applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<IncomeAndExpenditureEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<IncomeAndExpenditureEntity> CommentEntities) {
                        view.loadCompleted();
                        // itemList keeps all shown rows since page 1. It is used only to choose
                        // between empty and error on failure.
                        if (CommentEntities.currentPage == 1) {
                            itemList.clear();
                        }
                        itemList.addAll(CommentEntities.list);
                        isLoading = false;
                        // Page 1 replaces the shown rows, and any other page is appended to them.
                        if (CommentEntities.currentPage == 1) {
                            view.showNewListData(CommentEntities.list);
                        } else {
                            view.showMoreData(CommentEntities.list);
                        }
                        // The server's hasNext flag decides which footer appears, so that view can
                        // offer or stop further loading.
                        if (CommentEntities.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        isLoading = false;
                        // The page counter steps back only from 2 or more, so a failed page 1
                        // stays at 1. For example, a failed page 3 leaves page at 2.
                        if (page > 1) {
                            page = page - 1;
                        }
                        // If nothing is shown yet, the empty state displays the server message.
                        // Otherwise the message is shown as an error and the current rows stay
                        // visible.
                        if (itemList.isEmpty()) {
                            view.showEmpty(msg, "");
                        } else {
                            view.showError(msg);
                        }
                    }
                }));
    }
}
