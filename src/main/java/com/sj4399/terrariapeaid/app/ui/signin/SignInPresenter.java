/*
 * Daily sign-in presenter. refresh fetches the current status and doSign submits today's sign-in,
 * each through the sign service on Rx schedulers. Both show the view's progress bar first and hide
 * it on success or failure. Success hands the entity to showSignStatus or showdoSignStatus, and
 * failure shows the server message as a toast.
 */
package com.sj4399.terrariapeaid.app.ui.signin;

import android.view.View;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.SignInEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class SignInPresenter extends SignInContract.Presenter<SignInContract.View> {

    @Override
    public void refresh() {
        // The bar stays visible until either callback runs.
        view.showProgressBar(View.VISIBLE);

        addSubscription(
                ServiceLocator.getSignService().getSignInfo()
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ResultSubscriber<SignInEntity>() {
                            @Override
                            public void onSuccess(SignInEntity signStatus) {
                                //隐藏progress
                                view.showProgressBar(View.GONE);
                                //显示现在签
                                view.showSignStatus(signStatus);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                //隐藏progress
                                view.showProgressBar(View.GONE);
                                // The toast uses the application context rather than the view, and
                                // nothing else on screen changes on failure.
                                ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                            }
                        })

        );

    }

    @Override
    void doSign() {

        // The view, not the presenter, advances the streak count once this request succeeds.
        view.showProgressBar(View.VISIBLE);

        addSubscription(
                ServiceLocator.getSignService().doSignInfo()
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ResultSubscriber<SignCurrencyEntity>() {
                            @Override
                            public void onSuccess(SignCurrencyEntity signCurrency) {
                                //隐藏progress
                                view.showProgressBar(View.GONE);
                                //显示现在签
                                view.showdoSignStatus(signCurrency);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                //隐藏progress
                                view.showProgressBar(View.GONE);
                                // Failure is handled the same way as in refresh: the streak count
                                // and button text stay as they were.
                                ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                            }
                        })

        );

    }
}
