/*
 * Declares what the saved-items list screen and its presenter must offer. The view is a paged
 * news-list view with extra callbacks for load failure, empty state and delete results, and the
 * presenter can also delete.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

import java.util.List;

public interface MyCollectTabListContract {

    interface View extends TaListsView<List<NewsEntity>> {
        void showLoadCollectListFailure(int code);

        void setEmptyList(boolean isEmpty);

        void deleteSuccess();

        void deleteFailure(int code);
    }

    abstract class MyCollectTabPresenter extends PageListPresenter<View> {

        public abstract void deleteCollect(String ids, String position);
    }
}
