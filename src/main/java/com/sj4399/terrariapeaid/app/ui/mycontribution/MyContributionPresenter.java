/*
 * Loads one page of a user's contributions through the contribution service, subscribing on the IO
 * scheduler and delivering on the main thread. It drops entries without an icon, then tells the
 * view whether to show an empty state, a fresh list or an appended page, and whether more pages
 * remain.
 */
package com.sj4399.terrariapeaid.app.ui.mycontribution;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class MyContributionPresenter extends MyContributionContract.BaseContributionPresenter {

    private String userId;
    public MyContributionPresenter(String userId) {
        this.userId = userId;
    }

    @Override
    public void loadPage(final int currentPage) {
        // The loading indicator only appears while nothing has been shown yet, so paging further
        // does not cover the list.
        if (items.isEmpty()) {
            view.showLoading();
        }

        addSubscription(ServiceLocator.getMyContributionService()
                .getContrbutionResources(currentPage,userId)
                .compose(RxSchedulers.<ResponsePageListData<ResourceEntity>>ioToMain())
                .subscribe(new ResultSubscriber<ResponsePageListData<ResourceEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<ResourceEntity> data) {
                        view.hideLoading();
                        view.loadCompleted();

                        items.clear();
                        // Removes icon-less entries in place; stepping i back keeps the next
                        // element from being skipped. For example, with [null-icon, b], index 0 is
                        // removed and b, now at index 0, is still checked.
                        for (int i = 0; i < data.list.size(); i++) {
                            if (data.list.get(i).icon == null){
                                data.list.remove(i);
                                i--;
                            }
                        }
                        items.addAll(data.list);

                        if (items.isEmpty() && 1 == currentPage) {
                            view.showEmpty(ResourceUtil.getString2(R.string.contribution_empty), null);
                        } else {
                            // Which view method fires follows the server's own currentPage, not
                            // the requested page number.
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
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.loadCompleted();
                        // After a failure, steps the inherited page counter back by one (never
                        // below 1). The list is replaced with an error screen only when nothing
                        // has loaded.
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (items.isEmpty()) {
                            view.showError("");
                        }
                    }
                }));
    }
}
