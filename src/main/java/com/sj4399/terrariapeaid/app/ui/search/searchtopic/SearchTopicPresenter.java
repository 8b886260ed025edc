/*
 * Topic search presenter. search cleans the query and stores it, then each loadPage call requests
 * one page of matching topics from the topic service on Rx schedulers and reports the result to
 * the view. The loading flag lets only one request run at a time. topics holds the items of the
 * last successful page, and its emptiness decides whether a loading or error screen is shown.
 * search must run before loadPage, since loadPage sends whatever keyword holds.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchtopic;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicPresenter extends SearchTopicContract.SearchTopicPresenterBase<SearchTopicContract.View> {

    /**
     * Cleared by search and replaced by each successful page; loadPage and onFailure read it as
     * empty when nothing is on screen yet.
     */
    public List<TopicTitleEntity> topics = new ArrayList<>();

    private String keyword;
    private boolean loading;

    public void search(String s) {

        topics.clear();

        // Line breaks are removed before escaping, so a pasted two-line query becomes one line.
        s = s.replace("\n", "");
        s = s.replace("\r", "");
        keyword = escapeKeyword(new SpannableStringBuilder(s)).toString();
    }

    @Override
    public void loadPage(int p) {
        // A call made while a request is running is dropped, and the inherited page counter is
        // stepped back by one.
        if (loading) {
            page--;
            return;
        }
        loading = true;

        if (topics.isEmpty()) {
            view.showLoading();
        }
        addSubscription(
                ServiceLocator.getTopicDetailService().getSearchTopicData(p, keyword)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ResultSubscriber<ResponsePageListData<TopicTitleEntity>>() {
                            @Override
                            public void onSuccess(ResponsePageListData<TopicTitleEntity> responseList) {

                                view.loadCompleted();

                                SearchTopicPresenter.this.topics.clear();
                                SearchTopicPresenter.this.topics.addAll(responseList.list);
                                SearchTopicPresenter.this.loading = false;


                                // Page 1 replaces the list, or shows the no-results message when
                                // it is empty; later pages are appended with showMoreData.
                                if (responseList.currentPage == 1) {
                                    if (responseList.list.isEmpty()) {
                                        view.showEmpty(ResourceUtil.getString2(R.string.search_result_no_content), "");
                                    } else {
                                        view.showNewListData(responseList.list);
                                    }
                                } else {
                                    view.showMoreData(responseList.list);
                                }
                                if (responseList.hasNext) {
                                    view.showHaveMoreView();
                                } else {
                                    view.showNoMoreView();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.loadCompleted();
                                SearchTopicPresenter.this.loading = false;

                                // Only pages above 1 step the counter back; the first page keeps
                                // its value.
                                if (page > 1) {
                                    page--;
                                }
                                // The error view appears only when nothing has loaded, so a failed
                                // later page leaves the shown list as it is.
                                if (topics.isEmpty()) {
                                    view.showError("");
                                }
                            }
                        })

        );
    }

    // Replaces characters that would break the request with a backslash
    private Editable escapeKeyword(Editable s) {
        // Walks from the last character to the first and swaps each match in place. Each
        // replacement is a single character, so the length and the remaining indices stay valid.
        // For example, a+b=c becomes a\b\c.
        int length = s.length();
        while (length > 0) {
            if (s.subSequence(length - 1, length).toString().equals("/")
                    || s.subSequence(length - 1, length).toString().equals("&")
                    || s.subSequence(length - 1, length).toString().equals("+")
                    || s.subSequence(length - 1, length).toString().equals("%")
                    || s.subSequence(length - 1, length).toString().equals("#")
                    || s.subSequence(length - 1, length).toString().equals("=")) {
                s.replace(length - 1, length, "\\");
            }
            length -= 1;
        }
        return s;
    }

}
