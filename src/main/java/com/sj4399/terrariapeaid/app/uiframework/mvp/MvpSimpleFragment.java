/*
 * Same presenter wiring as the refresh list fragment but on a lazy-loading base: the presenter is
 * created and attached in onCreate, so createPresenter must not return null, and it is notified in
 * onDestroy after the base fragment's teardown.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sj4399.terrariapeaid.app.uiframework.common.AbsLazyFragment;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;

/**
 * 支持MVP的懒加载Fragment.
 *
 */

public abstract class MvpSimpleFragment<P extends BasePresenter> extends AbsLazyFragment {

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
