/*
 * Loads pages of videos for the current category into newsList and tells the view whether to show
 * the items, an empty state or an error, and whether more pages follow. isLoading keeps requests
 * from overlapping, and the inherited page counter is moved back when a call is refused or a later
 * page fails.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsListPresenter;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.a4399.axe.framework.rx.RxSchedulers;

public class VideoSortListPresenter extends NewsListPresenter {
    public VideoSortListPresenter(String newsType) {
        super(newsType);
    }

    @Override
    public void loadPage(int page) {
        // While a request is in flight the call is refused and the page counter is stepped back,
        // so it is not left ahead of what was loaded.
        if (isLoading) {
            this.page--;
        } else {
            isLoading = true;
            if (newsList.isEmpty()) {
                // The full loading state appears only when nothing is shown yet, so later pages
                // load without it.
                view.showLoading();
            }
            addSubscription(ServiceLocator.getNewsVideoService().getVideoList(newsType, page).compose(RxSchedulers.applySchedulers()).subscribe(new ResultSubscriber<ResponsePageListData<NewsEntity>>() {
                @Override
                public void onSuccess(ResponsePageListData<NewsEntity> data) {
                    view.loadCompleted();
                    // newsList is replaced on the first page and extended on later pages, so it
                    // mirrors the items shown.
                    if (data.currentPage == 1) {
                        newsList.clear();
                    }
                    newsList.addAll(data.list);
                    isLoading = false;
                    // First-page results replace the screen or show the empty state, and later
                    // pages are appended.
                    if (data.currentPage == 1) {
                        if (data.list.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString(R.string.lce_state_empty), "");
                        } else {
                            view.showNewListData(data.list);
                        }
                    } else {
                        view.showMoreData(data.list);
                    }
                    // hasNext decides which footer is shown below the list.
                    if (data.hasNext) {
                        view.showHaveMoreView();
                    } else {
                        view.showNoMoreView();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    view.loadCompleted();
                    isLoading = false;
                    // The counter never drops below 1: if page 3 fails it goes back to 2, while a
                    // failure on page 1 leaves it at 1.
                    if (VideoSortListPresenter.this.page > 1) {
                        VideoSortListPresenter.this.page--;
                    }
                    // Items already shown stay on screen, and the error view appears only when
                    // there are none.
                    if (newsList.isEmpty()) {
                        view.showError("");
                    }
                }
            }));
        }

    }
}
