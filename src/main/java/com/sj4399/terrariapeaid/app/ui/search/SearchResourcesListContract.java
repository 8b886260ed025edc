/*
 * Pairs the resource search list view with its paging presenter. The view adds a result counter,
 * and the presenter base adds a search entry point.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;

import java.util.List;

public interface SearchResourcesListContract {

    interface View extends TaListsView<List<ResourceEntity>> {

        /**
         * Shows how many results the keyword found.
         */
        void setResultCounter(int total, String keyword);
    }

    abstract class SearchResourcesBasePresenter extends PageListPresenter<SearchResourcesListContract.View> {

        /**
         * Does nothing unless a subclass overrides it.
         */
        public void search(String type, String query) {
        }
    }


}
