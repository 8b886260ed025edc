/*
 * Loads pages of assistant messages of one type from the message-count service and pushes them to
 * the view. loadPage is the only entry point here, and the loading flag makes calls that overlap a
 * running request back out. Results are routed by the currentPage the server reports: page one
 * replaces the list and later pages append to it. items2 holds only the most recent page, and
 * whether it is empty decides if the loading and error states appear.
 */
package com.sj4399.terrariapeaid.app.ui.assistant;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class AssistantPresenter extends AssistantContract.AssistantBasePresenter<AssistantContract.View> {

    /**
     * Replaced on every successful load with just that page's items, not accumulated across pages.
     */
    public List<AssistantMessageEntity> items2 = new ArrayList<>();
    private String type;
    protected boolean loading;

    public AssistantPresenter(String type) {
        this.type=type;
    }

    @Override
    public void loadPage(int pageNum) {
        if (this.loading) {
            // While a request is running, this call sends nothing and only decrements page.
            --this.page;
        } else {
            this.loading = true;
            // The full loading state appears only while items2 is empty, meaning nothing has
            // loaded yet or the last page came back empty.
            if (items2.isEmpty()) {
                this.view.showLoading();
            }
            this.addSubscription(ServiceLocator.getMessageNumsService().getAssistantData(String.valueOf(pageNum),type)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<ResponsePageListData<AssistantMessageEntity>>() {
                        @Override
                        public void onSuccess(ResponsePageListData<AssistantMessageEntity> model) {
                            AssistantPresenter.this.view.loadCompleted();
                            AssistantPresenter.this.items2.clear();
                            AssistantPresenter.this.items2.addAll(model.list);
                            AssistantPresenter.this.loading = false;
                            // Routing uses the page number reported in the response, not the
                            // pageNum that was requested.
                            if (model.currentPage == 1) {
                                AssistantPresenter.this.view.showNewListData(model.list);
                            } else {
                                AssistantPresenter.this.view.showMoreData(model.list);
                            }
                            if (model.hasNext) {
                                AssistantPresenter.this.view.showHaveMoreView();
                            } else {
                                AssistantPresenter.this.view.showNoMoreView();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            AssistantPresenter.this.view.loadCompleted();
                            AssistantPresenter.this.loading = false;
                            // A failure steps page back but never below 1: a failed page 3 leaves
                            // page at 2, while a failed page 1 stays at 1.
                            if (page > 1) {
                                --page;
                            }
                            // The error state shows only when items2 is empty, so a failed later
                            // page keeps the rows already on screen.
                            if (items2.isEmpty()) {
                                AssistantPresenter.this.view.showError("");
                            }
                        }
                    }));




        }
    }
}
