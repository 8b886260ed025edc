/*
 * Declares the topic list's MVP contract: a view receiving DisplayItem lists, and an abstract
 * paged presenter base bound to that view type.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public interface TopicListContract {

    interface View extends TaListsView<List<DisplayItem>> {
    }

    abstract class TopicListBasePresenter<V extends View> extends PageListPresenter<V> {

    }

}
