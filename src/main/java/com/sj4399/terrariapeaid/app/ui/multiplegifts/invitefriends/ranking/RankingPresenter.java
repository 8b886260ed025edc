/*
 * Loads one page of the invite-friends ranking and passes it to the contract view as a sectioned
 * list. On page 1 it builds a "我的排名" title and the head entity, then a "总排名" title and the
 * entries, or an EmptyItemEntity placeholder when there are none. For example, a head plus two
 * entries gives [title, head, title, entry, entry]. Later pages append only entries through
 * showMoreData. The hasNext flag decides whether load-more stays on. The subscription is
 * registered with addSubscription.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.InviteFriendsContract;
import com.sj4399.terrariapeaid.data.model.ATitleEntity;
import com.sj4399.terrariapeaid.data.model.EmptyItemEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 邀请好友 排行榜
 */

public class RankingPresenter extends InviteFriendsContract.Presenter {
    @Override
    public void loadPage(final int page) {
        // The loading state appears only while the inherited items collection is empty, as on the
        // first request.
        if (items.isEmpty()) {
            view.showLoading();
        }
        Subscription subscription = ServiceLocator.getMultipleGiftsService().InviteFriendsRankingData(page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<InviteFriendsRankingEntity>() {
                    @Override
                    public void onSuccess(InviteFriendsRankingEntity resEntity) {
                        view.loadCompleted();
                        List<DisplayItem> listItems = new ArrayList<>();
                        // Page 1 clears the recorded items and rebuilds the whole list.
                        if (page == 1) {
                            items.clear();
                            // The "我的排名" title is added only together with the head entity.
                            if (resEntity != null && resEntity.headEntity != null) {
                                listItems.add(new ATitleEntity("我的排名"));
                                listItems.add(resEntity.headEntity);
                                items.add(resEntity.headEntity);
                            }
                            // The "总排名" title is added only when entries exist.
                            if (resEntity != null && resEntity.list != null && !resEntity.list.isEmpty()) {
                                listItems.add(new ATitleEntity("总排名"));
                                listItems.addAll(resEntity.list);
                                items.add(resEntity.list);
                            } else {
                                // Without entries an EmptyItemEntity takes their place, so page 1
                                // always calls showNewListData, even for an empty ranking.
                                listItems.add(new EmptyItemEntity());
                            }
                            view.showNewListData(listItems);
                        } else {
                            // Later pages add no titles; their entries go straight after the rows
                            // already shown.
                            if (resEntity.list != null) {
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
                        // The server's message is shown only when nothing has been recorded, so a
                        // failed later page keeps the current list.
                        if (items.isEmpty()) {
                            view.showError(msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

}
