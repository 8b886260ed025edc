/*
 * Contract between the sign-in screen and its presenter. The view shows the sign status, the
 * result of signing and a progress bar, while the presenter adds doSign, which is visible only
 * within this package.
 */
package com.sj4399.terrariapeaid.app.ui.signin;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.SignInEntity;

public interface SignInContract {
    interface View extends TaLoadStatusView {
        void showSignStatus(SignInEntity signStatus);

        void showdoSignStatus(SignCurrencyEntity signCurrency);

        void showProgressBar(int visible);
    }

    abstract class Presenter<V extends View> extends BasePresenter<V> {
        abstract void doSign();
    }
}
