/*
 * Fetches the label catalogue and submits the user's chosen label ids through the person-label
 * service, with both requests passed through RxSchedulers.applySchedulers(). Catalogue results go
 * to a single registered LoadListener. Submission results are shown as a toast, and a successful
 * submission also updates the cached current user. An isLoading flag keeps at most one catalogue
 * request in flight.
 */
package com.sj4399.terrariapeaid.app.ui.person.labeldialog;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

public class PersonLabelDialogPresenter {

    /**
     * True from the moment a catalogue request is sent until its success or failure callback runs;
     * both callbacks clear it, so a later call can retry.
     */
    private boolean isLoading;
    private LoadListener loadListener;

    public void loadPersonLabels() {

        // A second call while a request is pending only logs and returns, so it gets no callback
        // of its own; the pending result goes to whatever listener is set when it arrives.
        if (isLoading) {
            LogUtils.log("PersonLabelDialogPresenter", "标签正在加载...");
        } else {
            isLoading = true;
            ServiceLocator.getPersonLabelService().getPersonLabelData()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<PersonLabelEntity>() {
                        @Override
                        public void onSuccess(PersonLabelEntity personLabelEntity) {
                            isLoading = false;
                            // The listener is read when the result arrives, so one set after the
                            // call still receives it; with none set, the result is dropped.
                            if (loadListener != null) {
                                loadListener.success(personLabelEntity);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            isLoading = false;
                            if (loadListener != null) {
                                loadListener.fail(msg);
                            }
                        }
                    });
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void submitPersonLabels(String ids) {

        ServiceLocator.getPersonLabelService().submitChoosePersonLabelData(ids)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity emptyEntity) {

                        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
                        // 标记当前用户已设置过标签
                        if (!userEntity.isTag) {
                            userEntity.isTag = true;
                            UserManager.getInstance().saveUser(userEntity);
                        }
                        ToastUtils.show(TerriaPeAidApp.getContext(),"设置标签成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(TerriaPeAidApp.getContext(),"设置标签失败");
                    }
                });

    }

    public interface LoadListener {

        void success(PersonLabelEntity personLabelEntity);

        void fail(String msg);

    }
}
