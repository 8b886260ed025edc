/*
 * Pairs the news detail presenter, which changes the favorite state, with the view that shows it
 * and handles collect errors.
 */
package com.sj4399.terrariapeaid.app.ui.newsdetail;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;

/**
 * 资讯详情页面契约类
 */
public interface NewsDetailContract {
    abstract class Presenter extends
            BasePresenter<View> {
        /**
         * isCollect "2" cancels the favorite, and any other value, "1" in practice, adds it.
         */
        protected abstract void syncCollect(String newId, String newType, String isCollect);
    }

    interface View extends TaLoadStatusView {
        void changeFavoriteMenu(boolean isFavorited);

        void showUserCollectInfoFailure(int errorCode);
    }
}
