/*
 * Loads paged album videos for the fragment. loadPage picks the newest-videos request for key
 * "999" and the album request otherwise, and both handle results the same way. Each request runs
 * through RxSchedulers.ioToMain, and its callbacks drive the view. The entities list holds only
 * the latest non-empty page received; it decides whether a loading state or an empty state
 * appears. A failed later page steps the inherited page counter back by one.
 */
package com.sj4399.terrariapeaid.app.ui.video.album;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoAlbumEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumListPresenter extends AlbumListContract.AlbumListBasePresenter {

    /**
     * Cleared and refilled on each non-empty result, so it holds the latest page only, not the
     * whole list.
     */
    public List<NewsEntity> entities = new ArrayList<>();

    private String albumKey;
    public AlbumListPresenter(String key) {
       albumKey= key;
    }
    @Override
    public void loadPage(final int page) {

        // The loading indicator appears only while no items are held, such as before the first
        // page arrives.
        if (entities.isEmpty()) {
                   view.showLoading();
        }
        // "999" selects the newest-videos request; any other key, including null, loads that
        // album.
        if("999".equals(albumKey))
            loadNewestVideos(page);
        else
            loadVideoAlbum(page);
    }

    private void loadNewestVideos(final int page) {
        addSubscription(ServiceLocator.getVideoService()
                .getVideoNewest(page)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultSubscriber<VideoAlbumEntity>() {
                    @Override
                    public void onSuccess(VideoAlbumEntity result) {
                        view.hideLoading();
                        // An empty later page keeps the loaded list and shows the "no more"
                        // footer.
                        view.loadCompleted();
                        // An empty later page keeps the loaded list and shows the "no more" footer.
                        if (page > 1 && result.list.isEmpty()) {
                            view.showNoMoreView();
                            return;
                        }
                        // Example: after pages 1 and 2 arrive, entities holds only page 2's items.
                        entities.clear();
                        entities.addAll(result.list);
                        // An empty first page shows the empty state.
                        if (entities.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString(R.string.lce_state_empty), null);
                        } else {
                            // The server's currentPage, not the requested page, decides whether to
                            // show the banner and replace the list or to append.
                            if (result.currentPage == 1){
                                view.showBanner(result);
                                view.showNewListData(result.list);
                            }
                            else{
                                view.showMoreData(result.list);
                            }
                            if (result.hasNext) {

                                view.showHaveMoreView();
                            } else {
                                view.showNoMoreView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.loadCompleted();
                        // Example: if page 3 fails, the counter goes from 3 back to 2, so the next
                        // load-more requests page 3 again.
                        if (AlbumListPresenter.this.page > 1) {
                            AlbumListPresenter.this.page -= 1;          //如果是翻页状态，请求失败，恢复到原来的页数

                        } else {
                            // A first page that fails shows tips_nothing when nothing is held;
                            // otherwise it shows the network error view.
                            if (entities.isEmpty()) {
                                view.showEmpty(ResourceUtil.getString(R.string.tips_nothing), null);
                            } else {
                                view.showNetError();
                            }
                        }
                    }
                }));
    }


    /**
     * Same result and failure handling as loadNewestVideos, but the request carries albumKey.
     */
    private void loadVideoAlbum(final int page) {
        addSubscription(ServiceLocator.getVideoService()
                .getVideoAlbum(page,albumKey)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultSubscriber<VideoAlbumEntity>() {
                    @Override
                    public void onSuccess(VideoAlbumEntity result) {
                        view.hideLoading();
                        view.loadCompleted();
                        // An empty later page only shows the "no more" footer and leaves the list
                        // as it is.
                        if (page > 1 && result.list.isEmpty()) {
                            view.showNoMoreView();
                            return;
                        }
                        entities.clear();
                        entities.addAll(result.list);
                        // An empty first page shows the empty state.
                        if (entities.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString(R.string.lce_state_empty), null);
                        } else {
                            if (result.currentPage == 1){
                                view.showBanner(result);
                                view.showNewListData(result.list);
                            }
                            else{
                                view.showMoreData(result.list);
                            }
                            // hasNext from the server decides whether the load-more footer stays
                            // active.
                            if (result.hasNext) {

                                view.showHaveMoreView();
                            } else {
                                view.showNoMoreView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.loadCompleted();
                        // A failed later page winds the page counter back so the same page is
                        // asked for again.
                        if (AlbumListPresenter.this.page > 1) {
                            AlbumListPresenter.this.page -= 1;          //如果是翻页状态，请求失败，恢复到原来的页数

                        } else {
                            // On a failed first load, an empty holder means an empty state, while
                            // held items get the network error view.
                            if (entities.isEmpty()) {
                                view.showEmpty(ResourceUtil.getString(R.string.tips_nothing), null);
                            } else {
                                view.showNetError();
                            }
                        }
                    }
                }));
    }

}
