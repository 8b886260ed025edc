/*
 * Publishes a moment with images for the publish screen. Each local path becomes a File, and every
 * non-GIF file is first compressed through Luban. The files are then gathered into one list and
 * sent with the text, topic and mentioned-user ids in a single service call. A loading dialog
 * built from the view's activity stays up while the chain runs, and the server's answer is
 * reported back through the view.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MomentPublishPresenter extends MomentContract.PublishPresenter {

    @Override
    public void refresh() {

    }

    @Override
    public void publishMomentWithImages(final String content, final String topic, final List<String> paths, final String atuid) {

        // An empty paths list still reaches the service: toList emits an empty list once the
        // source completes, so publishMoment2 is called with no image files.
        addSubscription(Observable.from(paths)
                .flatMap(new Func1<String, Observable<File>>() {
                    @Override
                    public Observable<File> call(String path) {
                        File file = new File(path);
                        // GIFs are uploaded as they are, other images are compressed first
                        if (path.endsWith(".gif")) {
                            return Observable.just(file).asObservable();
                        }
                        // Each non-GIF file is compressed with gear 3, and the File this
                        // Observable emits takes the original's place in the upload list.
                        return top.zibin.luban.Luban.get(TerriaPeAidApp.getContext())
                                .load(file)
                                .putGear(3)
                                .asObservable();
                    }
                })
                .toList()
                .flatMap(new Func1<List<File>, Observable<ResponseData>>() {
                    @Override
                    public Observable<ResponseData> call(List<File> imageFiles) {
                        // This runs only after toList has collected every file, so one request
                        // carries all images. Content, topic and atuid come from the enclosing
                        // method's final parameters.
                        return ServiceLocator.getMomentService().publishMoment2(content, topic, imageFiles, "1", atuid);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<ResponseData>(view.getActivity(), ResourceUtil.getString2(R.string
                        .publishing_moment)) {
                    @Override
                    public void onSuccess(ResponseData result) {
                        // A reply that arrives but reports no success still reaches the view, with
                        // false and the server message, so the view handles both outcomes.
                        if (result.isResponseSuccess()) {
                            MomentPublishPresenter.this.view.showPublishStatus(true, result.message);
                        } else {
                            MomentPublishPresenter.this.view.showPublishStatus(false, result.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // On a stream or transport failure the dialog is closed and the message is
                        // only toasted; showPublishStatus is not called on this path.
                        dismissDialog();
                        ToastUtils.show(TerriaPeAidApp.getContext(), message);
                    }
                })
        );
    }

    @Override
    public void publishMoment(String type, String id, String content, String url, String atuid) {

    }
}
