/*
 * Loads one page of resources of a given type from the resources service and merges it into the
 * items list held by the base presenter. Page 1 clears items and makes the view replace its list,
 * while later pages append and call showMoreData. hasNext chooses between the have-more and
 * no-more footers. On failure the page counter steps back, and an error view appears only when
 * nothing is shown.
 */
package com.sj4399.terrariapeaid.app.ui.resources.list;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class ResourcesListPresenter extends ResourcesListContract.ResourcesListPresenterBase {

    protected String resourceType;

    public ResourcesListPresenter(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public void loadPage(int pageId) {
        // The loading indicator shows only for an empty list, so a refresh over existing content
        // does not cover it.
        if (items.isEmpty()) {
            view.showLoading();
        }
        // The request is kept through addSubscription, and applySchedulers sets the threads the
        // callbacks run on.
        this.addSubscription(ServiceLocator.getResourcesService()
                .getResourcesListByType(resourceType, pageId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<ResourceEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<ResourceEntity> entityPageListData) {
                        view.hideLoading();
                        view.loadCompleted();
                        // Page 1 starts the list afresh and any later page is kept after it.
                        if (entityPageListData.currentPage == 1) {
                            items.clear();
                        }
                        items.addAll(entityPageListData.list);
                        // The same currentPage test decides whether the view replaces its rows or
                        // appends the new ones, so items and the adapter stay in step.
                        if (entityPageListData.currentPage == 1) {
                            view.showNewListData(entityPageListData.list);
                        } else {
                            view.showMoreData(entityPageListData.list);
                        }
                        if (entityPageListData.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        view.hideLoading();
                        view.loadCompleted();
                        // Steps page back one after a failed load past the first page, e.g. 3
                        // becomes 2, while page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        // If rows are already shown, a failure leaves them in place and shows no
                        // error.
                        if (items.isEmpty()) {
                            view.showError("");
                        }
                    }
                }));
    }
}
