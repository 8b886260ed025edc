/*
 * Publishes a mood as a moment through the service from ServiceLocator.getMomentService(), with
 * threading from RxSchedulers.applySchedulers(). The subscription is registered through
 * addSubscription. Server replies reach the view through showPublishStatus with a success flag and
 * the server message. Failures reported to onFailure are only toasted on the application context
 * and never reach the view.
 */
package com.sj4399.terrariapeaid.app.ui.person.mood;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class PersonMoodPresenter extends PersonContract.PublishMoodPresenter {
    /**
     * Nothing in this class adds to images, so publishMoment always receives an empty list.
     */
    private List<String> images = new ArrayList<>();

    @Override
    public void refresh() {

    }

    @Override
    public void publishMood(String content) {
        addSubscription(ServiceLocator.getMomentService()
                .publishMoment(content, "", images, "2", "0")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (data.isResponseSuccess()) {
                            view.showPublishStatus(true, data.message);
                        } else {
                            view.showPublishStatus(false, data.message);
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String message) {
                        // The view is not told of this failure, so the activity stays open with
                        // the user's text intact.
                        ToastUtils.show(TerriaPeAidApp.getContext(), message);
                    }
                }));
    }
}
