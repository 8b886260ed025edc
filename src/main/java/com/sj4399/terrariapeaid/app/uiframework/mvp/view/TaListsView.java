package com.sj4399.terrariapeaid.app.uiframework.mvp.view;

/**
 * D is the one payload type used for both first and later pages.
 */
public interface TaListsView<D> extends TaLoadMoreView {



    /***
     * show the more data
     * @param data
     */
    void showMoreData(D data);

    /***
     * show the new data
     * @param data
     */
    void showNewListData(D data);

}
