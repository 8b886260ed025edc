/*
 * Drives the invite-code page by calling the multiple-gifts service and routing the results to the
 * attached view. Each request is composed with RxSchedulers.applySchedulers and handed to
 * addSubscription. refresh shows and hides the view's loading state, while activate and
 * receiveShard run under a LoadingSubscriber dialog bound to the given activity. Server error code
 * 10008 is handled in every request: refresh renders an empty entity, and the two actions call
 * requireLogin after toasting the error.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitecode;

import android.app.Activity;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.GetShardResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteCodeEntity;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import rx.Subscription;

public class InviteCodePresenter extends InviteCodeContract.Presenter {
    @Override
    public void refresh() {
        // With no attached view there is nothing to show, so no request is made.
        if (view == null) return;
        view.showLoading();
        Subscription subscription = ServiceLocator.getMultipleGiftsService().InviteCodeIndexData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<InviteCodeEntity>() {
                    @Override
                    public void onSuccess(InviteCodeEntity data) {
                        view.hideLoading();
                        // A successful response with no body is shown as an error on the page.
                        if (data != null) {
                            view.showData(data);
                        } else {
                            view.showError("数据获取错误");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        view.hideLoading();
                        // 10008: user not logged in, show an empty state instead of an error
                        if (errorCode == 10008) {
                            // An empty entity goes through showData, so the page renders with the
                            // entity's default values instead of an error screen.
                            view.showData(new InviteCodeEntity());
                        } else {
                            view.showError(errorMsg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    void activate(final Activity activity, String inviteCode) {
        // LoadingSubscriber shows a "please wait" dialog on the activity. Every callback below
        // must call dismissDialog.
        Subscription subscription = ServiceLocator.getMultipleGiftsService().activationCode(inviteCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<EmptyEntity>(activity, "请稍等...") {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        dismissDialog();
                        // The view then locks the input and button and tracks the success.
                        view.showActivationResult(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissDialog();
                        // The view only records the failure; the server's message is toasted here,
                        // and error 10008 also calls requireLogin.
                        view.showActivationResult(false);
                        ToastUtils.show(activity, errorMsg);
                        if (errorCode == 10008) {
                            UserManager.getInstance().requireLogin(activity);
                        }

                    }
                });
        addSubscription(subscription);
    }

    @Override
    void receiveShard(final Activity activity, final String shardId) {
        // shardId is sent to the service and also captured, so the success callback can tell the
        // view which task button to disable.
        Subscription subscription = ServiceLocator.getMultipleGiftsService().getShard(shardId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<GetShardResultEntity>(activity, "请稍等...") {
                    @Override
                    public void onSuccess(GetShardResultEntity entity) {
                        dismissDialog();
                        // entity.shardNum is passed as the current total, and the view ignores
                        // values that are not above zero.
                        view.showGetShardResult(shardId, entity.shardNum);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Any id other than "1" is tracked as a task 2 failure. The dialog is then
                        // dismissed, the message is toasted, and error 10008 calls requireLogin.
                        if ("1".equals(shardId)) {
                            AnalyticsManager.getInstance().trackInviteCode(activity, "任务1_领取失败");
                        } else {
                            AnalyticsManager.getInstance().trackInviteCode(activity, "任务2_领取失败");
                        }
                        dismissDialog();
                        ToastUtils.show(activity, errorMsg);
                        if (errorCode == 10008) {
                            UserManager.getInstance().requireLogin(activity);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
