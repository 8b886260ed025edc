/*
 * Loads pages of a topic's moments from the topic detail service and decides how the view shows
 * each one. Every successful response replaces the inherited items buffer. Page 1 also posts the
 * topic info on the RxBus for the hosting screen. A page that comes back empty while more exist is
 * skipped by advancing the inherited page counter and recursing; mPendingNewList records that the
 * first non-empty page must replace the list rather than append to it. Each request's subscription
 * is registered through addSubscription.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.MomentCommentItemEntity2;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.TopicTitleActivityHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import rx.Subscription;

public class TopicDetailPresenter extends TopicDetailContract.TopicDetailBasePresenter{

    private String mUserId;
    private String mType;
    /**
     * Set when page 1 was empty and later pages are fetched in its place, so their first result
     * goes to showNewListData or the empty view instead of showMoreData.
     */
    private boolean mPendingNewList;

    public TopicDetailPresenter(String userId, String type) {
        mUserId = userId;
        mType = type;
    }

    @Override
    public void loadPage(final int page) {
        // items holds the previous response, so the loading view appears on the first load or
        // after an empty page.
        if (items.isEmpty()) {
            view.showLoading();
        }
        Subscription subs = ServiceLocator.getTopicDetailService().getTopicDetailData(page, mUserId, mType)
                .compose(RxSchedulers.<MomentCommentItemEntity2>applySchedulers())
                .subscribe(new ResultSubscriber<MomentCommentItemEntity2>() {
                    @Override
                    public void onSuccess(MomentCommentItemEntity2 data) {
                        view.loadCompleted();//加载完成
                        // items keeps only this page's entries; appending them to what is already
                        // shown is left to the view's showMoreData.
                        items.clear();
                        items.addAll(data.list);
                        if(page==1) {
                            // Page 1 posts the topic info even when its list is empty, so the
                            // header is filled before any skipped pages load.
                            RxBus.getInstance().post(new TopicTitleActivityHolder(data.info,view.getActivity()));
                        }
                        if (data.hasNext) {
                            // If a page is empty but the server reports more, the next page is
                            // requested at once. This repeats for as long as empty pages arrive
                            // with hasNext set.
                            if (items.isEmpty()) {
                                if (page == 1) {
                                    mPendingNewList = true;
                                }
                                // The presenter's own page field is advanced so later next-page
                                // loads continue after the skipped page. Example: page 1 empty
                                // with hasNext loads page 2, and if page 2 has items they are
                                // shown as a new list.
                                TopicDetailPresenter.this.page++;
                                loadPage(TopicDetailPresenter.this.page);//本页无数据但还有下一页，继续加载下一页
                            } else {
                                // The flag is cleared once used, so the page after this one
                                // appends normally.
                                if (page == 1 || mPendingNewList) {
                                    mPendingNewList = false;
                                    view.showNewListData(items);
                                } else {
                                    view.showMoreData(items);
                                }
                                view.showHaveMoreView();
                            }
                        } else {
                            // With no next page, load-more is turned off before the last rows and
                            // the no-more footer are shown.
                            view.disableLoadMore();
                            if (page == 1 || mPendingNewList) {
                                mPendingNewList = false;
                                if (items.isEmpty()) {
                                    // The empty view is shown only when page 1 and the empty pages
                                    // after it have no items and there are no more pages.
                                    view.showEmpty(ResourceUtil.getString2(R.string.tips_nothing), "");
                                } else {
                                    view.showNewListData(items);
                                    view.showNoMoreView();
                                }
                            } else {
                                view.showMoreData(items);
                                view.showNoMoreView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();//加载完成
                        // Failures after the first page, or while items are buffered, only end the
                        // loading state.
                        if (items.isEmpty() && page == 1) {//网络加载出错的时候
                            view.showNetError();
                            // A null info is posted so the host screen still receives a title
                            // event after a first-page failure.
                            RxBus.getInstance().post(new TopicTitleActivityHolder(null,view.getActivity()));
                        }
                    }
                });
        addSubscription(subs);
    }
}
