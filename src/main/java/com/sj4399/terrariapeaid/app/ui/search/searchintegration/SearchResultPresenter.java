/*
 * Runs a paged keyword search for one type and feeds each page to the main search view. search
 * stores the type, cleans the keyword and calls refresh. Type "4" or "3" goes to the resource
 * endpoint, and every other type goes to the news endpoint. Both branches show a no-content
 * message when the first page is empty, and on failure they lower the page counter. The view may
 * be detached at any time, so every callback checks it first.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.SearchResultPageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * 搜索结果Presenter
 */
public class SearchResultPresenter extends SearchMainContract.MainPresenter<SearchMainContract.MainView> {

    /**
     * Both fields are set by search before refresh. loadPage reads them for every page, so later
     * pages reuse the same type and cleaned keyword.
     */
    public String type;
    public String keyword;

    @Override
    public void loadPage(final int targetPage) {
        if (view == null) return;

        // The full-screen loading view appears only when nothing is listed yet, so loading a later
        // page keeps the current list visible.
        if (items.isEmpty()) {
            view.showLoading();
        }

        // type must be non-null here, since equals is called on it.
        if (this.type.equals("4") || this.type.equals("3")) {
            addSubscription(
                    ServiceLocator.getSearchService().getSearchResourceResultListByType(this.type, targetPage, keyword)
                            .compose(RxSchedulers.<SearchResultPageListData<ResourceEntity>>ioToMain())
                            .subscribe(new ResultSubscriber<SearchResultPageListData<ResourceEntity>>() {
                                @Override
                                public void onSuccess(SearchResultPageListData<ResourceEntity> info) {
                                    if (view == null) return;
                                    view.hideLoading();
                                    view.loadCompleted();
                                    // items holds every result shown since page 1.
                                    if (info.currentPage == 1) {
                                        // Page 1 replaces the accumulated results instead of
                                        // appending to them, so a new search starts from an empty
                                        // list.
                                        items.clear();
                                    }
                                    items.addAll(info.list);
                                    // After the clear on page 1, items is empty exactly when this
                                    // page's list is empty. For example, a page 1 with an empty
                                    // list shows the no-content message and makes no list call.
                                    if (info.currentPage == 1 && items.isEmpty()) {
                                        view.showEmpty(ResourceUtil.getString(R.string.search_result_no_content), null);
                                    } else {
                                        if (info.currentPage == 1) {
                                            view.showResourceEntityList(info.list);
                                        } else {
                                            view.showMoreResourceEntityList(info.list);
                                        }
                                        if (info.hasNext) {
                                            view.showHaveMoreView();
                                        } else {
                                            view.showNoMoreView();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    if (view == null) return;
                                    view.loadCompleted();
                                    // Lowers the page counter by one but never below 1. The error
                                    // view replaces the screen only when no results are shown;
                                    // otherwise the current list stays.
                                    if (page > 1) page--;
                                    if (items.isEmpty()) {
                                        view.showError(message);
                                    }
                                }
                            }));
        } else {
            addSubscription(
                    ServiceLocator.getSearchService().getSearchNewsResultListByType(this.type, targetPage, keyword)
                            .compose(RxSchedulers.<SearchResultPageListData<NewsEntity>>ioToMain())
                            .subscribe(new ResultSubscriber<SearchResultPageListData<NewsEntity>>() {
                                @Override
                                public void onSuccess(SearchResultPageListData<NewsEntity> info) {
                                    if (view == null) return;
                                    view.hideLoading();
                                    view.loadCompleted();
                                    if (info.currentPage == 1) {
                                        items.clear();
                                    }
                                    items.addAll(info.list);
                                    if (info.currentPage == 1 && items.isEmpty()) {
                                        view.showEmpty(ResourceUtil.getString(R.string.search_result_no_content), null);
                                    } else {
                                        if (info.currentPage == 1) {
                                            view.showNewListData(info.list);
                                        } else {
                                            view.showMoreData(info.list);
                                        }
                                        if (info.hasNext) {
                                            view.showHaveMoreView();
                                        } else {
                                            // Unlike the resource branch, a first page with no
                                            // next page also turns load-more off entirely.
                                            if (targetPage == 1) {
                                                view.disableLoadMore();
                                            }
                                            view.showNoMoreView();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    if (view == null) return;
                                    view.loadCompleted();
                                    // Same rollback as the resource branch: the counter never
                                    // drops below 1, and the error view shows only over an empty
                                    // list.
                                    if (page > 1) page--;
                                    if (items.isEmpty()) {
                                        view.showError(message);
                                    }
                                }
                            }));
        }
    }

    /**
     * 将关键字中的 / & + % # = 替换为反斜杠
     */
    private Editable escapeSearchKeyword(Editable searchKeyword) {

        // Walks from the last character to the first and replaces each listed character in place
        // with one backslash. Each replacement swaps one character for one, so the length and the
        // remaining indices stay valid. For example, a+b=c becomes a\b\c.
        int i = searchKeyword.length();
        while (i > 0) {
            if (searchKeyword.subSequence(i - 1, i).toString().equals("/")
                    || searchKeyword.subSequence(i - 1, i).toString().equals("&")
                    || searchKeyword.subSequence(i - 1, i).toString().equals("+")
                    || searchKeyword.subSequence(i - 1, i).toString().equals("%")
                    || searchKeyword.subSequence(i - 1, i).toString().equals("#")
                    || searchKeyword.subSequence(i - 1, i).toString().equals("=")) {
                searchKeyword.replace(i - 1, i, "\\");
            }
            i--;
        }
        return searchKeyword;
    }

    @Override
    public void search(String type, String keyword) {
        this.type = type;
        // Line breaks are removed before escaping. For example, a keyword of ab, a newline, then
        // #c becomes ab#c and then ab\c.
        keyword = keyword.replace("\n", "");
        keyword = keyword.replace("\r", "");
        Editable searchEditable = new SpannableStringBuilder(keyword);
        this.keyword = escapeSearchKeyword(searchEditable).toString();
        refresh();
    }
}
