/*
 * Runs two network calls for the exchange detail screen and reports their results to the view.
 * loadPage ignores its page number, requests the item named by itemId and hands the entity, or
 * null, to the view. submitAddress2 sends contact and address details behind a wait dialog, then
 * copies them onto the cached current user. Both subscriptions go through addSubscription and
 * RxSchedulers.applySchedulers.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.detail;

import android.app.Activity;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterContract;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

public class ExchangeDetailPresenter extends ExchangeCenterContract.Presenter {
    /**
     * Fixed at construction, so every loadPage call sends this same id.
     */
    private final String itemId;

    public ExchangeDetailPresenter(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void loadPage(int pageNum) {
        addSubscription(ServiceLocator.getExchangeService().buyDressUp(itemId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<SignCurrencyEntity>() {
                    @Override
                    public void onSuccess(SignCurrencyEntity entity) {
                        view.showData(entity);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The view still gets a showData call on failure, with null, before the
                        // server message is toasted.
                        view.showData(null);
                        ToastUtils.showToast(TerriaPeAidApp.getContext(), message);
                    }
                }));
    }

    @Override
    public void submitAddress2(final Activity activity, final String qq, final String telPhone, final String realName, final String address) {
        addSubscription(ServiceLocator.getMultipleGiftsService().submitAddress(qq, telPhone, realName, address)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<EmptyEntity>(activity, "请稍等...") {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        dismissDialog();
                        // The current user object is changed in place, so later reads of it see
                        // the submitted values without another fetch.
                        UserEntity user = UserManager.getInstance().getCurrentUser();
                        user.qq = qq;
                        user.telPhone = telPhone;
                        user.realName = realName;
                        user.address = address;
                        ToastUtils.showToast(activity, "提交成功");
                        if (view != null) {
                            view.showSubmitAddressResult(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        dismissDialog();
                        ToastUtils.showToast(activity, message);
                        // Only code 10008 leads to the login prompt; any other failure just shows
                        // the message.
                        if (code == 10008) {
                            UserManager.getInstance().requireLogin(activity);
                        }
                    }
                }));
    }
}
