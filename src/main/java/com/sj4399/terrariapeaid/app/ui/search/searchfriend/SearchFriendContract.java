/*
 * Declares the friend search contract: the view is a TaListsView over lists of NewFansItemEntity,
 * and the presenter base is a PageListPresenter bound to such a view, adding no members of its
 * own.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchfriend;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;

import java.util.List;

/**
 * 搜索好友的 View 与 Presenter 约定
 */

public interface SearchFriendContract {

    interface View extends TaListsView<List<NewFansItemEntity>> {}

    abstract class BaseSearchFriendPresenter<V extends View>
            extends PageListPresenter<V> {
    }
}
