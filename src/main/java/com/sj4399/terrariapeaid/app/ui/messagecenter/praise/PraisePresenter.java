/*
 * Loads praise pages from the praise service on the schedulers from RxSchedulers, keeping every
 * received item in items6 and routing results to the view. An isLoading flag lets one request run
 * at a time; page 1 replaces the cache and the shown list, later pages append, and hasNext picks
 * the footer. Failures roll the inherited page counter back and show an error only when nothing is
 * cached.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.praise;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PraisePresenter extends PraiseContract.BasePraisePresenter<PraiseContract.View> {
    //缓存赞列表数据
    public List<ArticleBaseEntity> items6 = new ArrayList<>();

    //同步标识
    private boolean isLoading;

    @Override
    public void loadPage(final int page) {
        // A call while a request is in flight is dropped and the page counter stepped back by one,
        // so that page can be asked for again later.
        if (isLoading) {
            this.page--;
            return;
        }
        isLoading = true;
        // The full loading view appears only when nothing is cached; later loads keep the current
        // list on screen.
        if (items6.isEmpty()) {
            view.showLoading();
        }

        addSubscription(ServiceLocator.getPraiseService().getPraiseDataList(String.valueOf(page))
                .compose(RxSchedulers.<ResponsePageListData<ArticleBaseEntity>>applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<ArticleBaseEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<ArticleBaseEntity> items) {
                        view.loadCompleted();
                        // A first page, as after a refresh, discards earlier pages before its
                        // items are appended.
                        if (items.currentPage == 1) {
                            items6.clear();
                        }
                        items6.addAll(items.list);
                        isLoading = false;

                        if (items.currentPage == 1) {
                            // An empty first page shows the praise tip instead of a list.
                            if (items.list.isEmpty()) {
                                view.showEmpty(ResourceUtil.getString2(R.string.tips_praise), "");
                            } else {
                                view.showNewListData(items.list);
                            }
                        } else {
                            view.showMoreData(items.list);
                        }
                        if (items.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        isLoading = false;
                        // The counter never goes below 1, so a failed first page leaves page at 1.
                        if (PraisePresenter.this.page > 1) {
                            PraisePresenter.this.page = PraisePresenter.this.page - 1;
                        }
                        if (items6.isEmpty()) {
                            view.showError("");
                        }
                    }
                }));
    }
}
