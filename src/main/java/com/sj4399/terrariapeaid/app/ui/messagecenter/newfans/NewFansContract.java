/*
 * Pairs the new-fans list view, which shows lists of NewFansItemEntity, with the paged-list
 * presenter type that drives it.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.newfans;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;

import java.util.List;

public interface NewFansContract {
    interface View extends TaListsView<List<NewFansItemEntity>> {

    }

    abstract class NewFansBasePresenter<V extends View> extends PageListPresenter<V> {

    }
}
