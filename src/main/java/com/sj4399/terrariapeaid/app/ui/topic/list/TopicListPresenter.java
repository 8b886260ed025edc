/*
 * Fetches topic list pages and turns them into rows for the view. Each response fills mTopicTitles
 * only to test whether the page is empty, then rebuilds mDisplayItems. Page 1 gets a header row
 * before the news topics and another before the hot topics; later pages carry just the list
 * topics. Layout choices use the response's currentPage, while requests use the inherited page
 * counter. A failed later page steps that counter back so the same page can be requested again.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.TopicListEntity;
import com.sj4399.terrariapeaid.data.model.TopicListHeaderEntity;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class TopicListPresenter extends TopicListContract.TopicListBasePresenter<TopicListContract.View> {
    /**
     * Refilled on each response and used only for the empty check and the loading-view decision.
     */
    private List<TopicTitleEntity> mTopicTitles = new ArrayList<>();//定义一个topictilte的arraylist
    private List<DisplayItem> mDisplayItems = new ArrayList<>();//定义一个DisplayItem的arraylist

    @Override
    public void loadPage(final int page) {
        // mTopicTitles holds the previous response, so the loading view shows on the first load or
        // after an empty page.
        if(mTopicTitles.isEmpty()){
            view.showLoading();
        }
        Subscription subs = ServiceLocator.getTopicDetailService().getTopicListData(page)
                .compose(RxSchedulers.<TopicListEntity>applySchedulers())
                .subscribe(new ResultSubscriber<TopicListEntity>() {
                    @Override
                    public void onSuccess(TopicListEntity data) {
                        view.hideLoading();
                        view.loadCompleted();
                        mTopicTitles.clear();
                        if (data.newsList != null && data.newsList.size() > 0) {
                            mTopicTitles.addAll(data.newsList);
                        }
                        if (data.list != null && data.list.size() > 0) {
                            mTopicTitles.addAll(data.list);//把data.list中的数据添加到topictitle这个容器中
                        }
                        // Only an empty first page shows the empty view; an empty later page still
                        // reaches showMoreData with zero rows.
                        if(data.currentPage == 1 && mTopicTitles.isEmpty()){
                            view.showEmpty(ResourceUtil.getString2(R.string.topic_list_empty),null);
                        }else{
                            // The same list instance is passed to the view on every response and
                            // cleared here on the next one.
                            mDisplayItems.clear();
                            if (data.currentPage == 1) {//判定是否是第1页，如果是第一页，则加载头部,其他页不需要
                                if (data.newsList != null && !data.newsList.isEmpty()) {
                                    // Example: 2 news and 3 hot topics give 7 rows: header, 2
                                    // news, header, 3 hot.
                                    mDisplayItems.add(new TopicListHeaderEntity(ResourceUtil.getString2(R.string.topic_the_news)));
                                    mDisplayItems.addAll(data.newsList);
                                }
                                if (data.list != null && !data.list.isEmpty()) {
                                    mDisplayItems.add(new TopicListHeaderEntity(ResourceUtil.getString2(R.string.topic_the_hot)));
                                    mDisplayItems.addAll(data.list);
                                }
                                view.showNewListData(mDisplayItems);
                            } else {
                                // Later pages only append data.list, with no header, and newsList
                                // is ignored. data.list may be null here.
                                if (data.list != null) {
                                    mDisplayItems.addAll(data.list);
                                }
                                view.showMoreData(mDisplayItems);
                            }
                            if (data.hasNext) {//判定是否有下一页
                                view.showHaveMoreView();
                            } else {
                                // Load-more is disabled only when page 1 is also the last page; a
                                // later last page shows only the no-more footer.
                                if(page == 1){
                                    view.disableLoadMore();
                                }
                                view.showNoMoreView();

                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        // A counter above 1 is lowered by one so the next load-more asks for the
                        // failed page again; this path never lowers it below 1.
                        if(TopicListPresenter.this.page>1){
                            TopicListPresenter.this.page--;
                        }
                        // The error message is shown for failures on any page, unlike the topic
                        // detail presenter, which reacts only to a first-page failure.
                        view.showError(msg);
                    }

                });
        addSubscription(subs);
    }

}
