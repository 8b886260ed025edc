/*
 * Loads one page of videos for a label type from the video label list service and pushes it to the
 * view. Which page to load, and the page counter itself, come from PageListPresenter, whose
 * refresh and loadNextPage call loadPage. Success decides between the empty state, a new list and
 * appended data. Failure rolls back the page counter or shows a network error.
 */
package com.sj4399.terrariapeaid.app.ui.video.labellist;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class VideoLabelListPresenter extends VideoLabelListContract.BasePresenter {
    private String type;
    /**
     * Holds only the most recent page's items, since each success clears it before adding.
     */
    public List<NewsEntity> items = new ArrayList<>();

    public VideoLabelListPresenter(String type) {
        this.type = type;
    }

    @Override
    public void loadPage(final int page) {
        // The loading indicator is shown only while no items are held, e.g. on the first load;
        // later pages load without it.
        if (items.isEmpty()) {
            view.showLoading();
        }
        // addSubscription keeps the request under the base presenter's subscription handling;
        // applySchedulers sets the threads the request and callbacks run on.
        this.addSubscription(
                ServiceLocator.getVideoLabelListService()
                        .getVideoLabelListByType(type, page)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ResultSubscriber<ResponsePageListData<NewsEntity>>() {
                            @Override
                            public void onSuccess(ResponsePageListData<NewsEntity> data) {
                                view.hideLoading();
                                view.loadCompleted();
                                VideoLabelListPresenter.this.items.clear();
                                VideoLabelListPresenter.this.items.addAll(data.list);
                                // An empty response shows the empty state whatever page was asked
                                // for, and the list and footer are left untouched.
                                if (items.isEmpty()) {
                                    view.showEmpty(ResourceUtil.getString(R.string.lce_state_empty), null);
                                } else {
                                    // currentPage comes from the response: 1 replaces the list and
                                    // any other value appends, e.g. page 3 with 20 items adds
                                    // those 20 rows below the existing ones.
                                    if (data.currentPage == 1) {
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
                            }

                            @Override
                            public void onFailure(int code, String errorMsg) {
                                view.loadCompleted();
                                // If loading page 3 fails, page drops back to 2, so the next
                                // load-more asks for page 3 again. A failure on page 1 has nothing
                                // to roll back and shows the network error view instead.
                                if (VideoLabelListPresenter.this.page > 1) {
                                    VideoLabelListPresenter.this.page--;
                                } else {
                                    view.showNetError();
                                }
                            }
                        })
        );
    }
}
