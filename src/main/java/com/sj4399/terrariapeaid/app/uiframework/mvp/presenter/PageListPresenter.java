/*
 * Paged-list presenter: refresh resets page to 1 and loadNextPage increments it, and both pass the
 * number to the subclass's loadPage; refresh followed by two loadNextPage calls requests pages 1,
 * 2 and 3.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：列表页面
 */
public abstract class PageListPresenter<LV> extends BasePresenter<LV> {
    protected int page = 1;
    protected List items = new ArrayList<>();

    public abstract void loadPage(int pageNo);

    public void loadNextPage() {
        page++;
        loadPage(page);
    }

    @Override
    public void refresh() {
        page = 1;
        loadPage(page);
    }
}
