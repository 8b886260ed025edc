/*
 * Loads the invite-friends index data from the multiple-gifts service and turns it into one flat
 * display list for the view. The list holds the head entity first, then either the entries
 * followed by an EmptyEntity or a single EmptyItemEntity. The loading state is shown before the
 * request and ended on both success and failure.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.EmptyItemEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsPresenter extends InviteFriendsContract.Presenter {
    @Override
    public void loadPage(int page) {
        view.showLoading();
        // The subscription is handed to addSubscription instead of being kept here.
        addSubscription(ServiceLocator.getMultipleGiftsService()
                .InviteFriendsIndexData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<InviteFriendsEntity>() {
                    @Override
                    public void onSuccess(InviteFriendsEntity result) {
                        // This runs first on the success path so the loading state ends whether
                        // data or an error is shown next.
                        view.loadCompleted();
                        List<DisplayItem> displayItems = new ArrayList<>();
                        // A null result or a missing head entity counts as an error even if
                        // entries are present.
                        if (result != null && result.headEntity != null){
                            displayItems.add(result.headEntity);
                            if (result.list != null && !result.list.isEmpty()) {
                                displayItems.addAll(result.list);
                                // With a head and three entries the view gets five items: head,
                                // three entries, EmptyEntity. With an empty or null list it gets
                                // two: head, EmptyItemEntity.
                                displayItems.add(new EmptyEntity());
                            } else {
                                displayItems.add(new EmptyItemEntity());
                            }
                            view.showNewListData(displayItems);
                        } else {
                            view.showError("数据获取错误");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        view.showError(msg);
                    }
                }));
    }
}
