/*
 * Queries and updates the user's like and follow relationship with a resource through the
 * resources service. Each asynchronous result becomes a single call on the attached UserLikeView.
 * Every request is composed with RxSchedulers.ioToMain and handed to addSubscription. Its
 * ResultSubscriber maps success and failure to opposite view states. The view field must be
 * attached before a check or like method runs, because every callback calls it directly.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.FollowEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class ResourceDetailPresenter extends ResourcesDetailContract.UserLikePresenter {


    @Override
    public void refresh() {
    }

    @Override
    public void checkLikeState(String fid) {
        // Any success means liked and any failure, whatever its errCode, means not liked; the
        // returned entity carries nothing and is ignored.
        addSubscription(ServiceLocator.getResourcesService().getUserLikeInfo(fid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        view.changeLikeState(true);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        view.changeLikeState(false);
                    }
                }));
    }

    @Override
    public void checkFollowState(String uid) {
        addSubscription(ServiceLocator.getResourcesService().getUserIsFollowInfo(uid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultSubscriber<FollowEntity>() {
                    @Override
                    public void onSuccess(FollowEntity followEntity) {
                        // isFollow is turned into text by string concatenation, so the view always
                        // receives a String; a failed request reports "0" instead.
                        view.changeIsFollowState("" + followEntity.isFollow);
                    }
                    @Override
                    public void onFailure(int errCode, String msg) {
                        view.changeIsFollowState("0");
                    }
                }));
    }

    @Override
    public void addUserLike(String fid) {
        // Only reports whether the like request went through; the like state is not queried again
        // here, so the view must update itself from the success or failure call.
        addSubscription(ServiceLocator.getResourcesService().syncAddUserLike(fid)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity emptyEntity) {
                        view.showClickLikeSuccess();
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        view.showClickLikeFailure();
                    }
                }));
    }
}
