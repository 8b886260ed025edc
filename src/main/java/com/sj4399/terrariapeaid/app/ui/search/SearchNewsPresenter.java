/*
 * Loads keyword search results page by page for a news list view. onQueryChanged stores the type
 * and an escaped keyword, then calls refresh. loadPage fetches a page from the search service,
 * collects its entries in newsList and posts the total on RxBus as an IntValueHolder. It then
 * tells the view to replace the list, append to it, show it empty or stop paging. On failure the
 * page field is stepped back and the error message is shown.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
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

public class SearchNewsPresenter extends NewsBaseListContract.BaseNewsListPresenter<NewsBaseListContract.View> {
    private static final String TAG = SearchNewsPresenter.class.getSimpleName();
    public String searchType;
    public String keyword;
    /**
     * Entries received since the last first page; while it is empty, loadPage shows the loading
     * view.
     */
    public List<NewsEntity> newsList = new ArrayList<>();

    @Override
    public void loadPage(final int page) {
        if (newsList.isEmpty()) {
            // The loading view appears only while nothing is listed yet, so fetching later pages
            // does not cover the list.
            view.showLoading();
        }
        addSubscription(ServiceLocator.getSearchService()
                .getSearchNewsResultListByType(searchType, page, keyword)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<SearchResultPageListData<NewsEntity>>() {
                    @Override
                    public void onSuccess(SearchResultPageListData<NewsEntity> newsSearchPageListData) {
                        view.hideLoading();
                        view.loadCompleted();
                        // newsList keeps every page since the first, not only the latest.
                        if (newsSearchPageListData.currentPage == 1) {
                            newsList.clear();
                        }
                        newsList.addAll(newsSearchPageListData.list);
                        // Posted on every successful page, so the result counter receives the
                        // total each time.
                        RxBus.getInstance().post(new IntValueHolder(newsSearchPageListData.total));
                        // A first page with no entries shows the no-content message and turns
                        // paging off.
                        if (newsSearchPageListData.currentPage == 1 && newsList.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString2(R.string.search_result_no_content), null);
                            view.disableLoadMore();
                        } else {
                            //refresh
                            if (newsSearchPageListData.currentPage == 1) {
                                view.showNewListData(newsSearchPageListData.list);
                            } else {
                                view.showMoreData(newsSearchPageListData.list);
                            }
                            //show load more view
                            if (newsSearchPageListData.hasNext) {
                                view.showHaveMoreView();
                            } else {
                                // With no next page, load-more is turned off entirely if the
                                // requested page was the first; after later pages the no-more
                                // footer is shown.
                                if (page == 1) {
                                    view.disableLoadMore();
                                } else {
                                    view.showNoMoreView();
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        // A page above 1 is stepped back by one, and 1 stays as it is, so the
                        // field never drops below 1.
                        if (SearchNewsPresenter.this.page > 1) {
                            SearchNewsPresenter.this.page = SearchNewsPresenter.this.page - 1;
                        }
                        view.showError(msg);
                    }
                }));
    }

    // 将搜索词中的 / & + % # = 替换为反斜杠
    private Editable escapeSearchText(Editable editable) {
        // Walks from the last character back to the first. Each replacement swaps one character
        // for one, so the indices still to visit stay valid; e.g. "a+b=c" becomes "a\b\c".
        int length = editable.length();
        while (length > 0) {
            if (editable.subSequence(length - 1, length).toString().equals("/")
                    || editable.subSequence(length - 1, length).toString().equals("&")
                    || editable.subSequence(length - 1, length).toString().equals("+")
                    || editable.subSequence(length - 1, length).toString().equals("%")
                    || editable.subSequence(length - 1, length).toString().equals("#")
                    || editable.subSequence(length - 1, length).toString().equals("=")) {
                editable.replace(length - 1, length, "\\");
            }
            length--;
        }
        return editable;
    }

    @Override
    public void onQueryChanged(String type, String query) {
        searchType = type;
        // SpannableStringBuilder gives an editable copy of the query. loadPage reads both fields,
        // so they are set before refresh().
        keyword = escapeSearchText(new SpannableStringBuilder(query)).toString();
        refresh();
    }
}
