/*
 * Ties the praise screen together: the view receives lists of ArticleBaseEntity through
 * TaListsView, and the presenter base adds nothing beyond PageListPresenter's paging.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.praise;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;

import java.util.List;

public interface PraiseContract {

    interface View extends TaListsView<List<ArticleBaseEntity>> {

    }

    abstract class BasePraisePresenter<V extends View> extends PageListPresenter<V> {

    }
}
