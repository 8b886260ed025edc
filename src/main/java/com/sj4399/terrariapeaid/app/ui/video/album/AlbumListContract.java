/*
 * Declares the album list's view contract, which adds showBanner to the paged list view. It also
 * declares the abstract paging presenter that the fragment depends on and that AlbumListPresenter
 * implements.
 */
package com.sj4399.terrariapeaid.app.ui.video.album;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoAlbumEntity;

import java.util.List;

public interface AlbumListContract {

    interface View extends TaListsView<List<NewsEntity>> {
        void showBanner(VideoAlbumEntity videoAlbumEntity);
    }

    abstract class AlbumListBasePresenter extends PageListPresenter<View> {

    }
}
