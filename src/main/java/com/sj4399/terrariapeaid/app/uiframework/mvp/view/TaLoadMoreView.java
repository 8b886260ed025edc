package com.sj4399.terrariapeaid.app.uiframework.mvp.view;

/**
 * Description：底部的加载更多状态
 */
public interface TaLoadMoreView extends TaLoadStatusView {

    /**
     * Takes only a message, unlike showEmpty in TaLoadStatusView, which takes a title and a value.
     */
    void showEmptyView(String errMsg);

    /***
     * show load the more view
     */
    void showHaveMoreView();

    /***
     * show the no more view
     */
    void showNoMoreView();

    void disableLoadMore();

    void loadCompleted();

    /***
     * show load more fail view
     */
    void showLoadMoreError();

}
