/*
 * Declares the contracts between search result views and presenters. MainView receives news lists
 * through TaListsView and resource lists through its own two methods. MainPresenter adds
 * search(type, keyword), and View and ListPresenter are string-list variants with no members of
 * their own.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;

import java.util.List;

public interface SearchMainContract {

  interface MainView extends TaListsView<List<NewsEntity>> {

    void showResourceEntityList(List<ResourceEntity> lists);

    void showMoreResourceEntityList(List<ResourceEntity> lists);
  }

  abstract class MainPresenter<V extends MainView> extends PageListPresenter<V> {

    /**
     * The default body does nothing; SearchMainListFragment calls this with its tab type and the
     * keyword.
     */
    public void search(String type, String keyword) {
    }
  }

  interface View extends TaListsView<List<String>> {

  }

  abstract class ListPresenter<V extends View> extends PageListPresenter<V> {

  }
}
