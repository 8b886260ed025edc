/*
 * Presents news search results. onQueryChanged stores the raw query and an escaped copy of the
 * real query, then calls refresh(). loadPage(page) sends both to the search service with the page
 * number, and each response is accumulated in newsList. The view gets a new list for page 1 or
 * extra rows for later pages, and the total hit count is posted on RxBus as an IntValueHolder. A
 * failure rolls the inherited page counter back by one when it is above 1.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListContract;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.SearchResultPageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.IntValueHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索结果列表
 */

public class SearchNewsPresenter2 extends NewsBaseListContract.BaseNewsListPresenter<NewsBaseListContract.View> {

    private static final String TAG = SearchNewsPresenter2.class.getSimpleName();

    /**
     * Query as given to onQueryChanged, sent unescaped as the first search argument.
     */
    public String keyword;
    /**
     * Real query after escapeSearchText, sent as the third search argument.
     */
    public String escapedKeyword;

    /**
     * Every item loaded since the last page-1 response; its emptiness decides whether the loading
     * view is shown and whether the empty view appears.
     */
    public List<NewsEntity> newsList = new ArrayList<>();

    @Override
    public void loadPage(int page) {
        // The full loading view appears only for a first load, so paging through a non-empty list
        // keeps the existing rows visible.
        if (newsList.isEmpty()) {
            view.showLoading();
        }

        addSubscription(ServiceLocator.getSearchService()
                .getSearchNewsResultListByType(keyword, page,
                        escapedKeyword)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<SearchResultPageListData<NewsEntity>>() {
                    @Override
                    public void onSuccess(SearchResultPageListData<NewsEntity> data) {
                        view.hideLoading();
                        view.loadCompleted();

                        LogUtils.d(TAG, data.list.toString());
                        // A page-1 response replaces the list instead of appending; for example, a
                        // fresh query after three loaded pages leaves only the new page's rows.
                        if (data.currentPage == 1) {
                            newsList.clear();
                        }
                        newsList.addAll(data.list);
                        // Publishes the server's total hit count on every success, including a
                        // total of zero.
                        RxBus.getInstance().post(new IntValueHolder(data.total));
                        if (data.currentPage == 1 && newsList.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString(R.string.search_result_no_content), null);
                        } else {

                            if (data.currentPage == 1) {
                                view.showNewListData(data.list);
                            } else {
                                view.showMoreData(data.list);
                            }

                            if (data.hasNext) {
                                view.showHaveMoreView();
                            } else {
                                // This tests the requested page, not data.currentPage: when the
                                // first page is already the last one, load-more is switched off
                                // entirely as well as showing the no-more footer.
                                if (page == 1) {
                                    view.disableLoadMore();
                                }
                                view.showNoMoreView();
                            }

                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        view.loadCompleted();

                        // The counter is only stepped back above 1, so it never drops below the
                        // first page.
                        if (SearchNewsPresenter2.this.page > 1) {
                            // 重置page
                            SearchNewsPresenter2.this.page = SearchNewsPresenter2.this.page - 1;
                        }

                        view.showError(message);
                    }
                }));

    }

    /**
     * 把关键字中的 / & + % # = 字符替换为反斜杠
     */
    private Editable escapeSearchText(Editable editable) {
        // Scans from the end backwards; each match swaps one character for one, so the length and
        // remaining indices stay valid. For example "a+b=c" becomes "a\b\c".
        for (int i = editable.length(); i > 0; i--) {
            if (editable.subSequence(i - 1, i).toString().equals("/")
                    || editable.subSequence(i - 1, i).toString().equals("&")
                    || editable.subSequence(i - 1, i).toString().equals("+")
                    || editable.subSequence(i - 1, i).toString().equals("%")
                    || editable.subSequence(i - 1, i).toString().equals("#")
                    || editable.subSequence(i - 1, i).toString().equals("=")) {

                editable.replace(i - 1, i, "\\");
            }
        }

        return editable;
    }

    @Override
    public void onQueryChanged(String query, String realQuery) {
        this.keyword = query;
        // Escaping works in place on a fresh SpannableStringBuilder built from realQuery, so only
        // the copy is changed.
        this.escapedKeyword = escapeSearchText(new SpannableStringBuilder(realQuery)).toString();

        // Both keys are assigned before refresh() so the reload queries the new text.
        refresh();
    }
}
