/*
 * Declares the news-list MVP contract: a view that receives lists of NewsEntity, and an abstract
 * paged-list presenter base whose onQueryChanged hook does nothing unless a subclass overrides it.
 */
package com.sj4399.terrariapeaid.app.ui.news.list;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

import java.util.List;

public interface NewsBaseListContract {
    interface View extends TaListsView<List<NewsEntity>> {
    }

    abstract class BaseNewsListPresenter<V extends NewsBaseListContract.View> extends
            PageListPresenter<V> {
        public void onQueryChanged(String newText, String newsType) {

        }
    }
}
