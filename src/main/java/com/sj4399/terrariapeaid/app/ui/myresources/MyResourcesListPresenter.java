/*
 * Reads and deletes the local resources of one type for the list screen, going through
 * LocalResourceManager and RxSchedulers.applySchedulers. loadPage fetches the stored entries and
 * either shows the empty state or hands the list to the view. loadResources deletes the given
 * entries instead of loading them. It first removes their records by downloadId in a single call,
 * then deletes each entry's file. The deletion result is not passed back to the view.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.io.FileUtils;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.data.model.LocalResourceEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.recommend.LocalResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MyResourcesListPresenter extends MyResourcesListContract.Presenter {
    protected String resourceType;

    public MyResourcesListPresenter(String resType) {
        this.resourceType = resType;
    }

    /**
     * Ends the loading state, then shows either the empty view or the list.
     */
    @Override
    public void loadPage(int page) {
        // 读取本地资源 存在 显示 , 不存在提示更新资源列表
        LocalResourceManager.getInstance().getResources(resourceType)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<List<LocalResourceEntity>>() {
                    @Override
                    public void onSuccess(List<LocalResourceEntity> localResourceEntityList) {
                        view.loadCompleted();
                        // A null list and an empty list are handled the same way: the empty view
                        // is shown and hideLoading is skipped.
                        if (null == localResourceEntityList || localResourceEntityList.isEmpty()) {
                            view.showEmpty();
                            return;
                        }
                        view.hideLoading();
                        view.showNewListData(localResourceEntityList);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure only the loading state is ended; no error is shown.
                        if (null != view) {
                            view.loadCompleted();
                        }
                    }
                });
    }

    @Override
    public boolean loadResources(List<LocalResourceEntity> localResourceEntityList) {
        // The entries are copied so the caller can clear its own list right after this call
        // returns.
        final List<LocalResourceEntity> resources = new ArrayList<>(localResourceEntityList);
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                deleteLocalResources(subscriber);
            }

            public void deleteLocalResources(Subscriber<? super Boolean> subscriber) {
                // Collects the downloadIds into an array so they can be removed in one call;
                // entries with ids 7 and 9 give {7, 9}.
                int histSize = resources.size();
                int[] hists = new int[histSize];
                for (int i = 0; i < histSize; i++) {
                    hists[i] = resources.get(i).downloadId;
                }
                boolean isOk = LocalResourceManager.getInstance().removeResources(resourceType, hists);
                // Files are deleted after the records. An IOException on one file is logged and
                // the loop moves on to the next.
                for (LocalResourceEntity currRes : resources) {
                    try {
                        LogUtils.debug("myresouceslistprestener", "deletefile=" + currRes.path);
                        FileUtils.deleteFile(new File(currRes.path));
                    } catch (IOException e1) {
                        LogUtils.debug("myresouceslistprestener", "exception=" + currRes.path +"-"+e1.toString());
                    }
                }
                resources.clear();
                // Emits only the outcome of removing the records; failed file deletions do not
                // change it.
                subscriber.onNext(isOk);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isOk) {
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
        // Always returns false; the deletion finishes later, in the background.
        return false;
    }
}
