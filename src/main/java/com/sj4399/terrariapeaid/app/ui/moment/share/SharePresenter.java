/*
 * Sends a share of an existing item as a moment. publishMoment passes its arguments to the moment
 * service's shareMoment and reports the server's answer to the view, while errors only produce a
 * toast.
 */
package com.sj4399.terrariapeaid.app.ui.moment.share;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.List;

public class SharePresenter extends MomentContract.PublishPresenter {

    @Override
    public void refresh() {

    }

    @Override
    public void publishMomentWithImages(String content, String topic, List<String> path, String atuid) {

    }

    /**
     * 分享
     */
    @Override
    public void publishMoment(String type, String id, String content, String resid, String atuid) {
        // All five arguments go to shareMoment unchanged. A plain ResultSubscriber is used here,
        // so, unlike the image publish path, no loading dialog is shown.
        addSubscription(ServiceLocator.getMomentService().shareMoment(type, id, content, resid, atuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData result) {
                        // A reply that reports failure still reaches the view, with false and the
                        // server message.
                        if (result.isResponseSuccess()) {
                            SharePresenter.this.view.showPublishStatus(true, result.message);
                        } else {
                            SharePresenter.this.view.showPublishStatus(false, result.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // On failure only the message is toasted; the view gets no status call.
                        ToastUtils.show(TerriaPeAidApp.getContext(), message);
                    }
                }));
    }
}
