/*
 * Loads a user's fans, follows or praise list one page at a time and pushes the rows into the fans
 * list view. The type string picks the service call: "0" for fans, "1" for follows and "2" for
 * praise. The three response handlers are identical. A loading flag keeps requests one at a time,
 * and every success or failure clears that flag. Loaded rows accumulate in items until a new first
 * page arrives.
 */
package com.sj4399.terrariapeaid.app.ui.person.fans;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class FansListPresenter extends PersonContract.FansPresenter {
    /**
     * Passed straight to the service calls; the fragment supplies "0" for the signed-in user's own
     * lists.
     */
    private String userId;
    /**
     * Selects the list: "0" fans, "1" follows, "2" praise; any other value makes loadPage send no
     * request.
     */
    private String type;
    /**
     * Holds every row loaded since the last first page, since only a first-page success clears it;
     * its emptiness decides whether the loading and error screens appear.
     */
    public  List<NewFansItemEntity> items = new ArrayList<>();

    public FansListPresenter(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }

    /**
     * True from the moment a request is sent until its success or failure handler runs, so page
     * loads never overlap.
     */
    private boolean loading;

    @Override
    public void loadPage(final int pageIndex) {
        // A load is already running, so this call sends nothing and only lowers the inherited page
        // counter by one.
        if (loading) {
            page--;
        } else {
            loading = true;
            // The full-screen loading state appears only when no rows are held yet; later pages
            // load beneath the existing rows.
            if (items.isEmpty()) {
                view.showLoading();
            }
            if (type.equals("0")){//粉丝列表
                addSubscription(ServiceLocator.getUserService().getPersonFansList(pageIndex, userId)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(new ResultSubscriber<ResponsePageListData<NewFansItemEntity>>() {
                            @Override
                            public void onSuccess(ResponsePageListData<NewFansItemEntity> commentItemEntityPageListData) {
                                // The flag is cleared before any view update, so a load started
                                // from within these view callbacks is not dropped.
                                view.loadCompleted();
                                loading = false;
                                // Page 1 replaces the accumulated rows and later pages append. For
                                // example, pages 1 and 2 with 20 rows each give 40 items, and a
                                // fresh page 1 of 5 rows brings the count back to 5.
                                if (pageIndex == 1) {
                                    items.clear();
                                }
                                items.addAll(commentItemEntityPageListData.list);

                                // An empty first page switches the view to its empty state; a
                                // non-empty first page replaces the list, and later pages are
                                // added to what is shown.
                                if (pageIndex == 1) {
                                    if (commentItemEntityPageListData.list.isEmpty()) {
                                        view.showEmpty("哎呀，什么都没有诶~", "");
                                    } else {
                                        view.showNewListData(commentItemEntityPageListData.list);
                                    }
                                } else {
                                    view.showMoreData(commentItemEntityPageListData.list);
                                }
                                // The server's hasNext flag decides whether the view shows that
                                // more pages exist or that the list has ended.
                                if (commentItemEntityPageListData.hasNext) {
                                    view.showHaveMoreView();
                                } else {
                                    view.showNoMoreView();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.loadCompleted();
                                loading = false;
                                // Rolls the counter back one step after a failure, e.g. a failed
                                // page 3 leaves page at 2; page 1 is never lowered.
                                if (page > 1) {
                                    page -= 1;
                                }
                                // The error screen appears only when no rows are held, so a failed
                                // later page leaves the loaded rows visible.
                                if (items.isEmpty()) {
                                    view.showError("");
                                }
                            }
                        }));
            }else if (type.equals("1")){//关注列表
                // Follows list; its handlers match the fans handlers above step for step.
                addSubscription(ServiceLocator.getUserService().getPersonFollowsList(pageIndex, userId)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(new ResultSubscriber<ResponsePageListData<NewFansItemEntity>>() {
                            @Override
                            public void onSuccess(ResponsePageListData<NewFansItemEntity> commentItemEntityPageListData) {
                                view.loadCompleted();
                                loading = false;
                                if (pageIndex == 1) {
                                    items.clear();
                                }
                                items.addAll(commentItemEntityPageListData.list);

                                if (pageIndex == 1) {
                                    if (commentItemEntityPageListData.list.isEmpty()) {
                                        view.showEmpty("哎呀，什么都没有诶~", "");
                                    } else {
                                        view.showNewListData(commentItemEntityPageListData.list);
                                    }
                                } else {
                                    view.showMoreData(commentItemEntityPageListData.list);
                                }
                                if (commentItemEntityPageListData.hasNext) {
                                    view.showHaveMoreView();
                                } else {
                                    view.showNoMoreView();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.loadCompleted();
                                loading = false;
                                if (page > 1) {
                                    page -= 1;
                                }
                                if (items.isEmpty()) {
                                    view.showError("");
                                }
                            }
                        }));
            }else if (type.equals("2")){//点赞列表
                // Praise list, handled the same way as the other two lists.
                addSubscription(ServiceLocator.getUserService().getPersonPraiseList(pageIndex, userId)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(new ResultSubscriber<ResponsePageListData<NewFansItemEntity>>() {
                            @Override
                            public void onSuccess(ResponsePageListData<NewFansItemEntity> commentItemEntityPageListData) {
                                view.loadCompleted();
                                loading = false;
                                if (pageIndex == 1) {
                                    items.clear();
                                }
                                items.addAll(commentItemEntityPageListData.list);

                                if (pageIndex == 1) {
                                    if (commentItemEntityPageListData.list.isEmpty()) {
                                        view.showEmpty("哎呀，什么都没有诶~", "");
                                    } else {
                                        view.showNewListData(commentItemEntityPageListData.list);
                                    }
                                } else {
                                    view.showMoreData(commentItemEntityPageListData.list);
                                }
                                if (commentItemEntityPageListData.hasNext) {
                                    view.showHaveMoreView();
                                } else {
                                    view.showNoMoreView();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.loadCompleted();
                                loading = false;
                                if (page > 1) {
                                    page -= 1;
                                }
                                if (items.isEmpty()) {
                                    view.showError("");
                                }
                            }
                        }));
            }
        }
    }

}
