/*
 * Runs paged friend searches for one keyword at a time and pushes the results to the view.
 * updateKeyword must run before loadPage: it resets the accumulated list, cancels any in-flight
 * request and stores an escaped keyword. loadPage lets only one request run at a time. It then
 * replaces the list for page 1 or appends later pages, and shows the empty, error, more or no-more
 * states from the response.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchfriend;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SearchFriendPresenter extends SearchFriendContract.BaseSearchFriendPresenter<SearchFriendContract.View> {
    /**
     * Every result loaded for the current keyword; its emptiness decides whether loading and error
     * screens are shown.
     */
    public List<NewFansItemEntity> friends = new ArrayList<>();
    /**
     * True while a request is running, so overlapping loadPage calls are refused.
     */
    private boolean loading;
    private String keyword;
    /**
     * The running request, kept so a keyword change can cancel it.
     */
    private Subscription pending;

    public void updateKeyword(String text) {
        friends.clear();
        if (pending != null) {
            pending.unsubscribe();
            pending = null;
        }
        loading = false;
        text = text.replace("\n", "");
        text = text.replace("\r", "");
        // Newlines are removed before escaping, so the keyword is sent on one line.
        keyword = escapeKeyword(new SpannableStringBuilder(text)).toString();
    }

    @Override
    public void loadPage(int page) {
        // No request is made while one is running, so the base-class page counter is stepped back
        // one, as on failure.
        if (this.loading) {
            this.page--;
            return;
        }

        this.loading = true;
        // The full loading screen appears only when nothing is on screen yet; later pages load
        // quietly.
        if (friends.isEmpty()) {
            view.showLoading();
        }

        Subscription subscription = ServiceLocator
                .getNewFansService()
                .getSearchFriendData(String.valueOf(page), keyword)
                .compose(RxSchedulers.<ResponsePageListData<NewFansItemEntity>>ioToMain())
                .subscribe(new ResultSubscriber<ResponsePageListData<NewFansItemEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<NewFansItemEntity> data) {
                        view.loadCompleted();
                        // Page 1 replaces the list and later pages are appended, so an isEmpty
                        // check reflects every page loaded for this keyword.
                        if (data.currentPage == 1) {
                            friends.clear();
                        }
                        friends.addAll(data.list);
                        loading = false;

                        // Page 1 with no items shows the empty state; otherwise page 1 replaces
                        // the view's list and later pages are appended.
                        if (data.currentPage == 1) {
                            if (data.list.isEmpty()) {
                                view.showEmpty(ResourceUtil.getString2(R.string.search_result_no_content), "");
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
                        loading = false;
                        // A failed later page steps the counter back so it can be asked for again;
                        // page 1 stays at 1. The error screen appears only if nothing has loaded.
                        if (SearchFriendPresenter.this.page > 1) {
                            SearchFriendPresenter.this.page--;
                        }
                        if (friends.isEmpty()) {
                            view.showError("");
                        }
                    }
                });

        // Kept both as pending, for cancelling on keyword change, and in the base-class
        // subscription list.
        pending = subscription;
        addSubscription(subscription);
    }

    // Replaces characters that would break the search request with a backslash
    private Editable escapeKeyword(Editable s) {
        // Each replacement swaps one character for one, so indices stay valid. Example: "a+b=c"
        // becomes "a\b\c".
        for (int i = s.length(); i > 0; i--) {
            if (s.subSequence(i - 1, i).toString().equals("/") ||
                    s.subSequence(i - 1, i).toString().equals("&") ||
                    s.subSequence(i - 1, i).toString().equals("+") ||
                    s.subSequence(i - 1, i).toString().equals("%") ||
                    s.subSequence(i - 1, i).toString().equals("#") ||
                    s.subSequence(i - 1, i).toString().equals("=")
                    ) {
                s.replace(i - 1, i, "\\");
            }
        }
        return s;
    }
}
