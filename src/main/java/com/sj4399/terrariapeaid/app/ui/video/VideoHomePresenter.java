/*
 * Loads the video home page and splits the response into the screen's parts. loadPage fetches on
 * the IO scheduler and delivers on the main thread. On the first page it rebuilds the banner,
 * category strip, recommend pool and module list. changeRecommend then pages through the recommend
 * pool four at a time using recommendIndex. The recommend list, display list and index are state
 * shared between the load callback and later swap clicks.
 */
package com.sj4399.terrariapeaid.app.ui.video;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.HeaderEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoIndexEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class VideoHomePresenter extends VideoHomeContract.VideoHomeBasePresenter {
    /**
     * Index of the next four-item batch to show; it wraps to 0 once it reaches count / 4 and is
     * not reset when the page reloads.
     */
    private int recommendIndex = 0;
    List<DisplayItem> displayItems = new ArrayList<>();
    List<NewsEntity> recommends = new ArrayList<>();

    @Override
    public void loadPage(final int page) {
        // The loading view appears only while no items are held, so reloading over existing
        // content keeps it on screen.
        if (items.isEmpty()) {
            this.view.showLoading();
        }
        addSubscription(ServiceLocator.getVideoService().getVideoList(page)
                .compose(RxSchedulers.<VideoIndexEntity>ioToMain())
                .subscribe(new ResultSubscriber<VideoIndexEntity>() {
                    @Override
                    public void onSuccess(VideoIndexEntity videoIndexEntity) {
                        view.loadCompleted();
                        // items is replaced, not appended to, with each response's list.
                        items.clear();
                        items.addAll(videoIndexEntity.list);
                        // Header and module content are rebuilt only for page 1; other pages
                        // update items and go straight to showNoMoreView.
                        if (videoIndexEntity.currentPage == 1) {
                            recommends.clear();
                            displayItems.clear();

                            // The banner, category strip and recommend block are filled only when
                            // at least four recommends arrive. Otherwise only the recommend block
                            // is hidden, and the banner and category strip keep their last state.
                            if (videoIndexEntity.getRecommends() != null && videoIndexEntity.getRecommends().size() >= 4) {
                                //banner
                                if (videoIndexEntity.getCarousel() != null && videoIndexEntity.getCarousel().size() != 0) {
                                    view.showBannerItem(videoIndexEntity.getCarousel());
                                } else {
                                    view.showBannerItem(null);
                                }
                                //sort
                                if (videoIndexEntity.getVideos() != null && videoIndexEntity.getVideos().size() != 0) {
                                    view.showSortItem(videoIndexEntity.getVideos());
                                } else {
                                    view.showSortItem(null);
                                }
                                recommends.addAll(videoIndexEntity.getRecommends());
                                // Passing true shows a first batch even below eight recommends: 5
                                // recommends give maxPage 1 and show entries 0 to 3.
                                changeRecommend(true);
                                // A HeaderEntity enters the display list only when the header
                                // sections were filled, and it comes before the modules.
                                displayItems.add(new HeaderEntity());
                            } else {
                                view.showHeaderItem(null, 0);
                            }
                            if (videoIndexEntity.getModules() != null && !videoIndexEntity.getModules().isEmpty()) {
                                displayItems.addAll(videoIndexEntity.getModules());
                            }
                            if (videoIndexEntity.newVideo != null && !videoIndexEntity.newVideo.getModuleData().isEmpty()) {
                                displayItems.add(videoIndexEntity.newVideo);
                            }
                            //视频list
                            view.showVideoNewItems(displayItems);
                        }
                        // Runs after every successful load, for any page.
                        view.showNoMoreView();
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        // On failure the page counter steps back, but never below 1, so a retry
                        // asks for the same page again.
                        if (VideoHomePresenter.this.page > 1) {
                            VideoHomePresenter.this.page--;
                        }

                        // With nothing loaded, an error view replaces the list; otherwise the
                        // existing content stays and loading simply ends.
                        if (items.isEmpty()) {
                            VideoHomePresenter.this.view.showError("");
                        } else {
                            VideoHomePresenter.this.view.loadCompleted();
                        }

                    }
                }));
    }

    public void changeRecommend(boolean isFirst) {
        int count = recommends.size();
        if (count > 0) {
            // Swaps need at least eight recommends, since one full batch leaves nothing to swap
            // to; isFirst bypasses that limit for the initial batch.
            if (isFirst || count >= 8) {
                // Only whole batches count: 11 recommends give maxPage 2, so entries 8 to 10 are
                // never shown and the index cycles 0, 1, 0.
                int maxPage = count / 4;
                if (recommendIndex >= maxPage) {
                    recommendIndex = 0;
                }
                // With 12 recommends, index 0 shows entries 0 to 3, index 1 shows 4 to 7, index 2
                // shows 8 to 11, and then the index wraps to 0. The full count goes along so the
                // header can decide on the swap text.
                view.showHeaderItem(recommends.subList(recommendIndex * 4, (recommendIndex + 1) * 4), count);
                recommendIndex++;
            } else {
                // The view is cast to VideoHomeFragment to get a Context for the toast, so this
                // presenter expects that fragment as its view.
                ToastUtils.showToast(((VideoHomeFragment) view).getContext(), ResourceUtil.getFormattedString(R.string.video_recommend_change_tips));
            }
        }
    }
}
