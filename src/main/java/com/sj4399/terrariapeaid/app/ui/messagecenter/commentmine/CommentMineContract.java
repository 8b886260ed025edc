/*
 * Pairs the comment list's view and presenter types. The view receives lists of
 * ArticleCommentEntity, and the presenter adds nothing beyond the paged-list presenter bound to
 * such a view.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ArticleCommentEntity;

import java.util.List;

public interface CommentMineContract {
    interface View extends TaListsView<List<ArticleCommentEntity>> {

    }

    abstract class Presenter<V extends View> extends PageListPresenter<V> {
    }
}
