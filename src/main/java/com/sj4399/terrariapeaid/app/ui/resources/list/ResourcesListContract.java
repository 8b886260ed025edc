/*
 * Declares the resource list's presenter and view types: a paged list presenter bound to a view
 * that shows lists of ResourceEntity.
 */
package com.sj4399.terrariapeaid.app.ui.resources.list;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;

import java.util.List;

public interface ResourcesListContract {
    abstract class ResourcesListPresenterBase extends PageListPresenter<View> {
    }

    interface View extends TaListsView<List<ResourceEntity>> {

    }
}
