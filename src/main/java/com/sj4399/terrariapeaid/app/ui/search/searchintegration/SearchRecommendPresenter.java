/*
 * Fetches the recommended keyword list for one fixed search type and hands it to the view's
 * showNewListData. The loading flag allows only one request at a time. It is cleared in both the
 * success and failure callbacks, and loadCompleted is called in both before anything else.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.data.model.SearchRecommendEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

/**
 * 搜索推荐Presenter
 */
public class SearchRecommendPresenter extends SearchMainContract.ListPresenter<SearchMainContract.View> {

    private final String type;
    /**
     * True while a request is outstanding. A loadPage call during that time only logs and returns.
     */
    private boolean loading = false;

    public SearchRecommendPresenter(String type) {
        this.type = type;
    }

    /**
     * The target page is not used; each call asks for the whole list for this type.
     */
    @Override
    public void loadPage(int targetPage) {
        if (loading) {
            LogUtils.d("SearchRecommendPresenter", "推荐搜索正在加载...");
        } else {
            loading = true;
            addSubscription(
                    ServiceLocator.getSearchService().getSearchRecommendListByType(type)
                            .compose(RxSchedulers.<SearchRecommendEntity>ioToMain())
                            .subscribe(new ResultSubscriber<SearchRecommendEntity>() {
                                @Override
                                public void onSuccess(SearchRecommendEntity info) {
                                    view.loadCompleted();
                                    loading = false;
                                    view.showNewListData(info.keywords);
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    view.loadCompleted();
                                    loading = false;
                                }
                            }));
        }
    }
}
