package com.sj4399.terrariapeaid.app.uiframework.mvp.view;

/**
 * Description：加载状态
 */
public interface TaLoadStatusView extends TaBaseView {
    /**
     * display the loading view when loading data
     */
    void showLoading();

    /**
     * hide the loading view
     */
    void hideLoading();

    /**
     * Both empty-state methods take a title and a value string, while showError takes a single
     * message and showNetError takes none.
     */
    void showEmpty(String title, String value);
    void showTopEmpty(String title, String value);

    void showError(String errorMessage);

    void onReloadWhenError();

    void showNetError();

    /**
     * show the progress dialog
     */
    void showProgressDialog();

    /**
     * dismiss the progress
     */
    void dismissProgressDialog();
}
