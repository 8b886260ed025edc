/*
 * Loads the user's sign-in data and keeps what other code reads from it. loadSignInfo fetches the
 * data on the schedulers from RxSchedulers. On success it stores the app and game share entities
 * in public fields and pushes the currency value to UserManager. A failure is ignored, so the
 * fields keep their previous values, which are null before the first success.
 */
package com.sj4399.terrariapeaid.core.manager;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.ShareDetailEntity;
import com.sj4399.terrariapeaid.data.model.SignInEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

/**
 *用户签到数据加载
 */
public class RefreshCurrencyManager {
    public ShareDetailEntity shareApp;
    public ShareDetailEntity shareGame;

    /**
     * The holder idiom defers creating the instance until getInstance first runs, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static RefreshCurrencyManager INSTANCE = new RefreshCurrencyManager();
    }

    public static RefreshCurrencyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void loadSignInfo() {
        ServiceLocator.getSignService()
                .getSignInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<SignInEntity>() {
                    @Override
                    public void onSuccess(SignInEntity signInEntity) {
                        // Both fields are overwritten on each success, even when the response
                        // carries null for them.
                        shareApp = signInEntity.shareAppEntiy;
                        shareGame = signInEntity.shareGameEntiy;
                        UserManager.getInstance().setCurrency(signInEntity.currency);
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                    }
                });
    }

    public interface Result {
        void Success(SignInEntity signInfo);

        void Fail();
    }
}
