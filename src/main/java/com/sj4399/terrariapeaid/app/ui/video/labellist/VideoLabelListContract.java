/*
 * Pairs the label video list view, a TaListsView of NewsEntity lists, with a paged-list presenter
 * type bound to that view.
 */
package com.sj4399.terrariapeaid.app.ui.video.labellist;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

import java.util.List;

public interface VideoLabelListContract {
    interface View extends TaListsView<List<NewsEntity>> {
    }


    abstract class BasePresenter extends PageListPresenter<View> {
    }
}
