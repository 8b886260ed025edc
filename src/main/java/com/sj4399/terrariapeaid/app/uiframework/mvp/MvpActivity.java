/*
 * Gives an activity a presenter from createPresenter during initViewAndData, attaches this
 * activity to it when it is non-null, and notifies it in onDestroy after the base teardown; a null
 * presenter is tolerated throughout.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp;

import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;

/**
 * Support MVP Activity.
 *
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    @Override
    protected void initViewAndData() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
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
