/*
 * Loads one resource's detail and posts comments and replies on it, reporting each outcome to the
 * bound view. Each method builds an Rx request from ServiceLocator, applies
 * RxSchedulers.applySchedulers(), subscribes with a callback that only talks to view, and passes
 * the Subscription to addSubscription so the base presenter holds it. resourceId and resourceType
 * are fixed at construction and used only by refresh; addComment and addReply take their resource
 * id as an argument instead.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentMsgEntity;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import rx.Subscription;

public class ResourcesDetailPresenter extends ResourcesDetailContract.ResourcesDetailPresenterBase{
    private static final String TAG = ResourcesDetailPresenter.class.getSimpleName();
    /**
     * Sent to the service together with resourceType to pick which detail is loaded.
     */
    private String resourceId;
    private String resourceType;

    public ResourcesDetailPresenter(String resourceId, String resourceType) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    @Override
    public void refresh() {
        // Shown before the request starts; onSuccess hides it before deciding what to display.
        view.showLoading();
        Subscription subscription = ServiceLocator.getResourcesService()
                .getResrourcesDetailData(resourceType, resourceId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResourceDetailEntity>() {
                    @Override
                    public void onSuccess(ResourceDetailEntity resourceDetailEntity) {
                        view.hideLoading();
                        // A successful response without a detail is shown as the empty state with
                        // the '重试' (retry) label, the same as a generic failure.
                        if (resourceDetailEntity.detail == null) {
                            view.showEmpty(ResourceUtil.getString2(R.string.tips_nothing),"重试");
                        } else {
                            view.showResourceDetailData(resourceDetailEntity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Error code 10100 shows the empty state with a blank second label and
                        // toasts the server's message; every other code shows the empty state with
                        // the retry label and no toast.
                        if(code == 10100){
                            view.showEmpty(ResourceUtil.getString2(R.string.tips_nothing),"");
                            ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                        }else{
                            view.showEmpty(ResourceUtil.getString2(R.string.tips_nothing),"重试");
                        }
                    }
                });
        // Every request in this class is registered the same way, so the base presenter holds all
        // of them.
        addSubscription(subscription);
    }

    /**
     * Sends a comment for resId. LoadingSubscriber shows a progress dialog on view.getActivity()
     * with the sending-comment text, so both callbacks dismiss it first.
     */
    @Override
    public void addComment(String resId, String content) {
        Subscription subscription = ServiceLocator.getCommentService()
                .addComment(resId, content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<CommentMsgEntity>(view.getActivity(), ResourceUtil.getString2(R.string.sending_comment)) {
                    @Override
                    public void onSuccess(CommentMsgEntity commentMsgEntity) {
                        dismissDialog();
                        // The comparison is exact and case-sensitive: only the message "success"
                        // reports true, and any other message reports false.
                        if (commentMsgEntity.getMsg().equals("success")) {
                            view.showCommentStatus(true);
                        } else {
                            view.showCommentStatus(false);
                        }
                    }

                    // The failure code and message are not used; the view only learns that the
                    // comment failed.
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissDialog();
                        view.showCommentStatus(false);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void addReply(String resId, String content, String commentId) {
        // Same flow as addComment, with commentId naming the comment being answered and reply
        // status reported instead.
        Subscription subscription = ServiceLocator.getCommentService()
                .replyComment(resId, content, commentId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<CommentMsgEntity>(view.getActivity(), ResourceUtil.getString2(R.string.sending_reply)) {
                    @Override
                    public void onSuccess(CommentMsgEntity commentMsgEntity) {
                        dismissDialog();
                        if (commentMsgEntity.getMsg().equals("success")) {
                            view.showReplyStatus(true);
                        } else {
                            view.showReplyStatus(false);
                        }
                    }

                    // As in addComment, the failure code and message are dropped and the view only
                    // gets false.
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissDialog();
                        view.showReplyStatus(false);
                    }
                });
        addSubscription(subscription);
    }
}
