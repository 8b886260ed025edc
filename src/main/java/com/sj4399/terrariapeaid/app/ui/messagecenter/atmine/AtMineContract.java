/*
 * Pairs the mention list's view and presenter types. The view receives lists of ArticleBaseEntity,
 * and the presenter adds nothing beyond the paged-list presenter bound to such a view.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.atmine;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;

import java.util.List;

/**
 * 文件描述：个人中心：提到我的
 */
public interface AtMineContract {
    interface View extends TaListsView<List<ArticleBaseEntity>> {

    }

    abstract class Presenter<V extends View> extends PageListPresenter<V> {
    }
}
