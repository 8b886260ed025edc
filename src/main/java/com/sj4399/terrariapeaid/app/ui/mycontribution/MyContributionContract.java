/*
 * Ties the contribution list view, which receives lists of ResourceEntity, to an abstract paging
 * presenter that the concrete presenter extends.
 */
package com.sj4399.terrariapeaid.app.ui.mycontribution;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;

import java.util.List;

public interface MyContributionContract {

    interface View extends TaListsView<List<ResourceEntity>> {

    }

    abstract class BaseContributionPresenter extends PageListPresenter<View> {

    }

}
