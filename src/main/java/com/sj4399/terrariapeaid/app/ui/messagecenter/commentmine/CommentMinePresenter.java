/*
 * Loads the current user's comment list one page at a time from the comment-mine service and
 * passes each page to the view. The inherited page counter, the isLoading flag and dataList work
 * together: they keep one request running at a time, roll the page back when a call is skipped or
 * fails, and decide whether the loading, empty and error screens appear.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ArticleCommentEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CommentMinePresenter extends CommentMineContract.Presenter<CommentMineContract.View> {
    public List<ArticleCommentEntity> dataList = new ArrayList<>();
    /**
     * Set before the request starts and cleared in both callbacks; while it is true, further
     * loadPage calls return without sending a request.
     */
    private boolean isLoading;

    @Override
    public void loadPage(int page) {
        if (isLoading) {
            // a request is already running, undo the page advance
            this.page--;
            return;
        }
        isLoading = true;
        // The full loading screen appears only when no rows are held, so fetching a later page
        // never hides rows already on screen.
        if (dataList.isEmpty()) {
            view.showLoading();
        }
        Subscription s = ServiceLocator.getCommentMineService().getCommentMineDataList(String.valueOf(page))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<ArticleCommentEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<ArticleCommentEntity> data) {
                        view.loadCompleted();
                        // dataList holds every row received since the first page, so the emptiness
                        // checks in this class look at all rows on screen.
                        if (data.currentPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(data.list);
                        isLoading = false;
                        // An empty first page shows the comment tip instead of an empty list; an
                        // empty later page still goes to showMoreData.
                        if (data.currentPage == 1) {
                            if (data.list.isEmpty()) {
                                // 空数据
                                view.showEmpty(ResourceUtil.getString2(R.string.tips_comment), "");
                            } else {
                                view.showNewListData(data.list);
                            }
                        } else {
                            view.showMoreData(data.list);
                        }
                        if (data.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                    }


                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        isLoading = false;
                        // Page 1 is never rolled back, so a failed first load keeps the counter at
                        // 1 instead of 0; for example, a failure on page 3 sets the counter back
                        // to 2.
                        if (CommentMinePresenter.this.page > 1) {
                            CommentMinePresenter.this.page--;
                        }
                        // The error screen appears only when nothing has loaded; if a later page
                        // fails, the rows already shown stay in place.
                        if (dataList.isEmpty()) {
                            view.showError("");
                        }
                    }
                });
        addSubscription(s);
    }
}
