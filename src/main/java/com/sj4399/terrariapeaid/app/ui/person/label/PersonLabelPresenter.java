/*
 * Loads the label payload for the label screen and submits the chosen labels, as scheduled network
 * calls whose results arrive through result subscribers. Loading allows one request at a time: a
 * loadPage call made while a load is running is logged and dropped. The load subscription is
 * registered with the base presenter.
 */
package com.sj4399.terrariapeaid.app.ui.person.label;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class PersonLabelPresenter extends PersonLabelContract.PersonLabelPresenterBase<PersonLabelContract.View> {
    private boolean loading;
    private String userId;

    public PersonLabelPresenter(String userId) {
        this.userId = userId;
    }

    @Override
    public void loadPage(int pageNo) {
        if (loading) {
            LogUtils.d("PersonLabelPresenter", "标签正在加载...");
            return;
        }
        loading = true;
        addSubscription(ServiceLocator.getPersonLabelService().getPersonLabelData()
                .compose(RxSchedulers.<PersonLabelEntity>applySchedulers())
                .subscribe(new ResultSubscriber<PersonLabelEntity>() {
                    @Override
                    public void onSuccess(PersonLabelEntity data) {
                        // On both paths the flag is cleared before the view is updated. That way a
                        // reload started from showNewListData or from the error state is not
                        // dropped as a duplicate.
                        view.loadCompleted();
                        loading = false;
                        view.showNewListData(data);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.loadCompleted();
                        loading = false;
                        view.showError("");
                    }
                }));
    }

    @Override
    void submitLabels(String labels) {
        // Submit has no in-flight guard. The labels screen finishes right after this call, so the
        // request stays out of the subscriptions that its destroy cancels, and a failure is shown
        // as a toast, as the label dialog does.
        ServiceLocator.getPersonLabelService().submitChoosePersonLabelData(labels)
                .compose(RxSchedulers.<EmptyEntity>applySchedulers())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity data) {
                        // The null checks cover a view that has already detached, since the screen
                        // finishes right after submitting.
                        if (view != null) {
                            view.loadCompleted();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null) {
                            view.loadCompleted();
                        }
                        ToastUtils.show(TerriaPeAidApp.getContext(), "设置标签失败");
                    }
                });
    }
}
