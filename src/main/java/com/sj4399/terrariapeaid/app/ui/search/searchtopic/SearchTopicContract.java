/*
 * Ties topic search's view and presenter together. The view is a list view of TopicTitleEntity
 * pages, and the presenter base is a paging presenter that adds no members of its own.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchtopic;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;

import java.util.List;

public interface SearchTopicContract {
    interface View extends TaListsView<List<TopicTitleEntity>> {
    }

    /**
     * contract of searching topic presenter
     *
     * @param <V> view
     */
    abstract class SearchTopicPresenterBase<V extends View> extends PageListPresenter<V> {
    }
}
