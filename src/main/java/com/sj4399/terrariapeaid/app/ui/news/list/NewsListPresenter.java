/*
 * Loads news pages for one news type and pushes them to the list view. loadPage picks one of two
 * service endpoints by the numeric value of newsType and runs the request through
 * RxSchedulers.ioToMain. On success it replaces the view's list for page 1 or appends for later
 * pages, then reports whether more pages exist. Three fields coordinate this. isLoading allows one
 * request at a time, and newsList accumulates every item received so it can choose between the
 * loading, error and empty states. requestVersion lets changeNewsType turn callbacks from requests
 * started for the previous type into no-ops.
 */
package com.sj4399.terrariapeaid.app.ui.news.list;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter
        extends NewsBaseListContract.BaseNewsListPresenter<NewsBaseListContract.View> {

    public String newsType;
    /**
     * Holds all items since the last page 1; an empty list means nothing is on screen yet.
     */
    public List<NewsEntity> newsList = new ArrayList<>();
    /**
     * Set when a request is sent and cleared by every callback whose version is still current;
     * while it is true, loadPage sends nothing.
     */
    public boolean isLoading;
    /**
     * Incremented only by changeNewsType; each request captures it when sent and compares it in
     * its callbacks.
     */
    private int requestVersion;

    public NewsListPresenter(String newsType) {
        this.newsType = newsType;
    }

    /**
     * Switches type without waiting for a running request. Example: a request sent at version 3
     * that returns after the switch to version 4 is ignored, and isLoading is already false, so
     * the next loadPage starts immediately.
     */
    public void changeNewsType(String type) {
        this.newsType = type;
        newsList.clear();
        isLoading = false;
        requestVersion++;
    }

    @Override
    public void loadPage(final int page) {
        // While a request is in flight, this call sends nothing and only decrements the page
        // field, e.g. from 3 to 2.
        if (isLoading) {
            // 当此次请求还没返回数据时，说明当前有一个请求了
            this.page -= 1;
        } else {
            isLoading = true;
            // Captured for the callbacks below, which discard their result if changeNewsType has
            // run since.
            final int version = requestVersion;
            // The loading state is shown only when nothing has been displayed yet; a load-more
            // keeps the current list visible.
            if (newsList.isEmpty()) {
                view.showLoading();
            }

            // newsType大于等于60000时，请求Handbook栏目列表数据
            if (Integer.parseInt(newsType) >= 60000) {
                // Reached when newsType parses as an integer of 60000 or more. newsType must be a
                // decimal integer string, or parseInt throws before any request starts.
                addSubscription(ServiceLocator.getNewsService()
                        .getHandbookTabClassListByType(newsType, page)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(new ResultSubscriber<ResponsePageListData<NewsEntity>>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                // A stale callback must not touch isLoading, page or the view,
                                // which now belong to the newer request.
                                if (version != requestVersion) {
                                    return;
                                }
                                view.loadCompleted();
                                isLoading = false;

                                // On failure the page field is decremented unless it is 1. For
                                // example, a failed request at page 3 leaves it at 2, and page 1
                                // stays 1.
                                if (NewsListPresenter.this.page > 1) {
                                    NewsListPresenter.this.page -= 1;
                                }
                                // The error state appears only when no item has loaded; a failed
                                // load-more leaves the existing list on screen.
                                if (newsList.isEmpty()) {
                                    view.showError("");
                                }
                            }

                            @Override
                            public void onSuccess(ResponsePageListData<NewsEntity> data) {
                                if (version != requestVersion) {
                                    return;
                                }
                                view.loadCompleted();
                                // newsList keeps every page since the first; it serves as the
                                // "has data" check for showLoading and showError.
                                if (data.currentPage == 1) {
                                    // A first page restarts accumulation, so a refresh does not
                                    // pile onto the old items.
                                    newsList.clear();
                                }
                                newsList.addAll(data.list);
                                isLoading = false;

                                if (data.currentPage == 1) {
                                    // An empty first page shows the empty state only in this
                                    // handbook branch; the other branch passes it to
                                    // showNewListData.
                                    if (data.list.isEmpty()) {
                                        view.showEmpty(ResourceUtil.getString(R.string.lce_state_empty), "");
                                    } else {
                                        view.showNewListData(data.list);
                                    }
                                } else {
                                    view.showMoreData(data.list);
                                }
                                // hasNext from the response decides which footer is shown after
                                // every successful page.
                                if (data.hasNext) {
                                    view.showHaveMoreView();
                                } else {
                                    view.showNoMoreView();
                                }
                            }
                        }));
            } else {

                // Regular news list request; its callbacks use the same version check, failure
                // handling and accumulation as the handbook branch.
                addSubscription(ServiceLocator.getNewsService()
                        .getNewsListByType(newsType, page)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(new ResultSubscriber<ResponsePageListData<NewsEntity>>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                if (version != requestVersion) {
                                    return;
                                }
                                view.loadCompleted();
                                isLoading = false;

                                if (NewsListPresenter.this.page > 1) {
                                    NewsListPresenter.this.page -= 1;
                                }
                                if (newsList.isEmpty()) {
                                    view.showError("");
                                }
                            }

                            @Override
                            public void onSuccess(ResponsePageListData<NewsEntity> data) {
                                if (version != requestVersion) {
                                    return;
                                }
                                view.loadCompleted();
                                if (data.currentPage == 1) {
                                    newsList.clear();
                                }
                                newsList.addAll(data.list);
                                isLoading = false;

                                if (data.currentPage == 1) {
                                    // Page 1 goes to showNewListData even when empty;
                                    // RecommendFragment relies on this to rebuild its banner and
                                    // items.
                                    view.showNewListData(data.list);
                                } else {
                                    view.showMoreData(data.list);
                                }
                                if (data.hasNext) {
                                    view.showHaveMoreView();
                                } else {
                                    view.showNoMoreView();
                                }
                            }
                        }));
            }

        }
    }
}
