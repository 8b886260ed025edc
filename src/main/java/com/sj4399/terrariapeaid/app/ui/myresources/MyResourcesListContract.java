/*
 * Ties together the my-resources list screen's presenter and view. The presenter adds
 * loadResources over local entities, which returns a boolean. The view adds showEmpty to what
 * TaListsView declares.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.LocalResourceEntity;

import java.util.List;

public interface MyResourcesListContract {

    abstract class Presenter extends PageListPresenter<MyResourcesListContract.View> {
        public abstract boolean loadResources(List<LocalResourceEntity> list);
    }

    interface View extends TaListsView<List<LocalResourceEntity>> {
        void showEmpty();
    }
}
