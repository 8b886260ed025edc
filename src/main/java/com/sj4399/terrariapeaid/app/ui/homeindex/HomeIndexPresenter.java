/*
 * Loads the home screen content for its view. refresh shows loading, then fetches the list of
 * display items through the service locator on the RxSchedulers schedulers. The subscription is
 * registered through addSubscription. The outcome is passed back to the view.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.List;

public class HomeIndexPresenter extends HomeIndexContract.Presenter{

    @Override
    public void refresh() {
        view.showLoading();

        addSubscription(ServiceLocator.getHomeIndexService().getHomeData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<List<DisplayItem>>() {
                    @Override
                    public void onSuccess(List<DisplayItem> data) {
                        view.hideLoading();
                        view.showHomeIndexData(data);
                        LogUtils.d("HomeIndexPresenter",data.toString());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Unlike the success path, this one does not call hideLoading, and the
                        // view receives an empty message.
                        view.showError("");
                    }
                })
        );
    }
}
