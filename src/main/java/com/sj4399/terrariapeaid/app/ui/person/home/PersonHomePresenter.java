/*
 * Requests one page of a user's person-home data from the person service and passes rows and
 * header info to the view. The isLoading flag stops overlapping requests; a call made while one is
 * running steps the inherited page counter back instead of requesting. On success the inherited
 * items list is replaced with that page's rows, and the header is posted on RxBus as a
 * MomentHomeHolder. The view then gets the page as new or additional data, depending on the page
 * number and clearOnNextLoad. A page with no rows that still reports more data loads the next page
 * at once.
 */
package com.sj4399.terrariapeaid.app.ui.person.home;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.data.model.PersonHomeEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.MomentHomeHolder;

public class PersonHomePresenter extends PersonContract.HomePresenter {
    /**
     * Sent with each getPersonHome request; the list fragment passes "0" for the user's own home.
     */
    private String userId;
    /**
     * Set before subscribing and cleared in both onSuccess and onFailure.
     */
    public boolean isLoading;//上锁防止频繁重复调用服务器

    /**
     * Set when page 1 comes back empty but reports more data. The first later page with rows then
     * replaces the list instead of appending to it.
     */
    private boolean clearOnNextLoad = false;

    public PersonHomePresenter(String userId) {
        this.userId = userId;
        isLoading = false;
    }

    @Override
    public void loadPage(final int page) {
        if (isLoading) {
            // Drops this request and steps this.page back by one, so the counter stays on the page
            // already in flight.
            this.page--;
        } else {
            isLoading = true;
            // The loading state appears only when no rows are held yet.
            if (items.isEmpty()) {
                view.showLoading();
            }
            addSubscription(ServiceLocator.getPersonService().getPersonHome(page, userId).compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<PersonHomeEntity>() {
                        @Override
                        public void onSuccess(final PersonHomeEntity entity) {
                            view.loadCompleted();
                            // items holds only the latest page. Earlier pages live in the view,
                            // which appends through showMoreData.
                            items.clear();
                            items.addAll(entity.list);
                            isLoading = false;
                            RxBus.getInstance().post(new MomentHomeHolder(entity.headerInfo));

                            if (entity.hasMore) {//有更多
                                if(items.isEmpty()){
                                    if (page == 1) {//第一页时为空
                                        clearOnNextLoad = true;
                                    }
                                    // isLoading was already reset above, so this call passes the
                                    // guard. Example: page 1 is empty with hasMore, so the flag is
                                    // set and page 2 loads; if page 2 has rows, it goes to
                                    // showNewListData.
                                    PersonHomePresenter.this.page++;
                                    loadPage(PersonHomePresenter.this.page);
                                }else{
                                    if (page == 1 || clearOnNextLoad) {
                                        clearOnNextLoad = false;
                                        view.showNewListData(items);
                                    } else {
                                        view.showMoreData(items);
                                    }
                                    view.showHaveMoreView();
                                }
                            } else {//没有更多数据了
                                view.disableLoadMore();
                                // With no more data, an empty first page shows the top empty view,
                                // while a non-empty one is shown with the no-more footer.
                                if (page == 1) {
                                    if(items.isEmpty()){
                                        view.showTopEmpty("还没动态耶...","");
                                    } else {
                                        view.showNewListData(items);
                                        view.showNoMoreView();
                                    }
                                } else {
                                    view.showMoreData(items);
                                    view.showNoMoreView();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            ToastUtils.show(TerriaPeAidApp.getContext(), errorMsg);
                            isLoading = false;
                            view.loadCompleted();
                            // A failure on a later page leaves the current list as it is. Only an
                            // empty first page shows the network error and posts a
                            // MomentHomeHolder with no header.
                            if (items.isEmpty() && page == 1) {
                                view.showNetError();
                                RxBus.getInstance().post(new MomentHomeHolder(null));
                            }
                        }
                    }));
        }
    }
}
