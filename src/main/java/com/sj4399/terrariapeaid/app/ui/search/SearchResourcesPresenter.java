/*
 * Presents resource search results. search(query, realQuery) stores the raw query, the unescaped
 * real query and an escaped copy, then calls refresh(). loadPage sends the raw and escaped forms
 * to the search service. Each response fills the inherited items list and updates the view's
 * result counter with the total and the real query. Rows are shown as a new list on page 1 or
 * appended for later pages.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.response.SearchResultPageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * 资源搜索结果列表
 */

public class SearchResourcesPresenter extends SearchResourcesListContract.SearchResourcesBasePresenter {

    private static final String TAG = SearchResourcesPresenter.class.getSimpleName();

    public String escapedKeyword;

    /**
     * Raw query, sent as the first search argument.
     */
    protected String keyword;

    /**
     * Unescaped real query, kept only to label the result counter.
     */
    private String realKeyword;
    @Override
    public void loadPage(int page) {
        // The loading view is shown only while nothing is listed yet.
        if (items.isEmpty()) {
            view.showLoading();
        }

        addSubscription(ServiceLocator.getSearchService()
                .getSearchResourceResultListByType(keyword, page,
                        escapedKeyword)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<SearchResultPageListData<ResourceEntity>>() {
                    @Override
                    public void onSuccess(SearchResultPageListData<ResourceEntity> data) {
                        view.hideLoading();
                        view.loadCompleted();

                        // Page 1 replaces earlier results; later pages append to them.
                        if (data.currentPage == 1) {
                            items.clear();
                        }
                        items.addAll(data.list);
                        // The counter is refreshed on every success, whatever the page.
                        view.setResultCounter(data.total, realKeyword);
                        if (data.currentPage == 1 && items.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString(R.string.search_result_no_content), null);
                        } else {

                            if (data.currentPage == 1) {
                                view.showNewListData(data.list);
                            } else {
                                view.showMoreData(data.list);
                            }

                            // When there is no next page only the no-more footer is shown;
                            // load-more is not disabled here, even when page 1 is the last page.
                            if (data.hasNext) {
                                view.showHaveMoreView();
                            } else {
                                view.showNoMoreView();
                            }

                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                        // Steps the counter back only while it is above 1, keeping it at the first
                        // page or later.
                        if (SearchResourcesPresenter.this.page > 1) {
                            // 重置page
                            SearchResourcesPresenter.this.page = SearchResourcesPresenter.this.page - 1;
                        }

                        // An error view only replaces an empty list; if earlier pages are on
                        // screen, a failure leaves them in place.
                        if (items.isEmpty()) {
                            view.showError(message);
                        }
                    }
                }));
    }

    /**
     * 把关键字中的 / & + % # = 字符替换为反斜杠
     */
    private Editable escapeSearchText(Editable editable) {
        // Runs backwards with one-for-one replacements, so indices ahead of i are never shifted;
        // "x/y" becomes "x\y".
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
    public void search(String query, String realQuery) {
        this.keyword = query;
        this.realKeyword = realQuery;
        // realQuery is kept twice: as given for the counter and escaped for the request.
        this.escapedKeyword = escapeSearchText(new SpannableStringBuilder(realQuery)).toString();

        refresh();
    }
}
