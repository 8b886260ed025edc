/*
 * Creates the presenter in onCreate, before any view exists, and attaches this fragment to it;
 * createPresenter must not return null, since attachView is called without a check, while
 * onDestroy tolerates null and notifies the presenter after the base teardown.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;

/**
 * 支持MVP的Fragment.
 *
 */

public abstract class MvpRefreshListFragment<P extends BasePresenter> extends BaseRefershListFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
