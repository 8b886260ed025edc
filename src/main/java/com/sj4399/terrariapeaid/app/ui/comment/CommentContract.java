/*
 * Pairs the comment list view, which shows DisplayItem lists and is told whether any comment
 * exists, with a paged-list presenter that drives it.
 */
package com.sj4399.terrariapeaid.app.ui.comment;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public interface CommentContract {
    interface View extends TaListsView<List<DisplayItem>> {
        void hasCommentData(boolean hasData);
    }

    abstract class BasePresenter extends PageListPresenter<View> {
    }
}
