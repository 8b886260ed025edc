/*
 * Loads one page of last period's prize winners from the multiple-gifts service and passes the
 * result to the contract view. loadPage subscribes through RxSchedulers and registers the
 * subscription with addSubscription. The shared items collection, inherited from the contract
 * presenter, records what page 1 delivered. Page 1 clears it and either sends a fresh list or
 * shows an empty state, later pages are appended through showMoreData, and the response's hasNext
 * flag decides whether more pages are offered.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.InviteFriendsContract;
import com.sj4399.terrariapeaid.data.model.multiplegifts.LastPrizeEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class LastPrizePresenter extends InviteFriendsContract.Presenter {

    @Override
    public void loadPage(final int page) {
        // The loading state is shown only while nothing has been recorded yet, such as on the very
        // first request.
        if (items.isEmpty()) {
            view.showLoading();
        }
        Subscription subscription = ServiceLocator.getMultipleGiftsService().LastPrizeData(page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<LastPrizeEntity>() {
                    @Override
                    public void onSuccess(LastPrizeEntity resEntity) {
                        view.loadCompleted();
                        List<DisplayItem> listItems = new ArrayList<>();
                        // Page 1 starts over, so items is cleared before the head entity and the
                        // winner entries are gathered in that order.
                        if (page == 1) {
                            items.clear();
                            if (resEntity != null && resEntity.headEntity != null) {
                                listItems.add(resEntity.headEntity);
                                items.add(resEntity.headEntity);
                            }
                            // With no winners, showEmpty is called instead of showNewListData, so
                            // a head entity collected above is not delivered to the view.
                            if (resEntity != null && resEntity.list != null && !resEntity.list.isEmpty()) {
                                listItems.addAll(resEntity.list);
                                items.add(resEntity.list);
                                view.showNewListData(listItems);
                            } else {
                                view.showEmpty("本期无人获得奖励", "");
                            }
                        } else {
                            // A null response or a null list still calls showMoreData, with an
                            // empty list.
                            if (resEntity != null && resEntity.list != null) {
                                listItems.addAll(resEntity.list);
                            }
                            view.showMoreData(listItems);
                        }
                        // When there is no next page or no response, page 1 also disables
                        // load-more, and every page shows the no-more footer.
                        if (resEntity != null && resEntity.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            if (page == 1) {
                                view.disableLoadMore();
                            }
                            view.showNoMoreView();
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        // Failure code 10044 gets the same empty message as a period with no
                        // winners. Any other failure shows an error only when nothing has been
                        // recorded, so a failed later page leaves the rows already shown.
                        if (code == 10044) {
                            view.showEmpty("本期无人获得奖励", "");
                        } else {
                            if (items.isEmpty()) {
                                view.showError("出错了哦~");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

}
