/*
 * Runs the video detail screen's network requests: loading the detail, posting comments and
 * replies, and reading or toggling the favorite state. Each request comes from ServiceLocator,
 * goes through RxSchedulers.applySchedulers and is registered with addSubscription. Its result is
 * then reported through a view callback or a toast. Comment and reply requests show a loading
 * dialog built on view.getActivity(), so a view must be attached when they start; both outcome
 * paths dismiss that dialog.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.VideoDetailEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentMsgEntity;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class VideoDetailPresenterImpl extends VideoDetailContract.VideoDetailPresenter {

    /**
     * The video's id, fixed at construction and used by every refresh.
     */
    private String videoId;

    public VideoDetailPresenterImpl(String aid) {
        videoId = aid;
    }

    @Override
    public void refresh() {
        // On success the whole entity goes to showVideoDetailData.
        addSubscription(ServiceLocator.getVideoService().getVideoDetail(videoId)
                .compose(RxSchedulers.<VideoDetailEntity>applySchedulers())
                .subscribe(new ResultSubscriber<VideoDetailEntity>() {
                    @Override
                    public void onSuccess(VideoDetailEntity entity) {
                        view.showVideoDetailData(entity);
                    }

                    // Failures are ignored, so the view keeps whatever it showed before.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }));
    }

    @Override
    public void addComment2(String content, final String resourceId) {
        addSubscription(ServiceLocator.getCommentService().addComment(resourceId, content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<CommentMsgEntity>(view.getActivity(), ResourceUtil.getString2(R.string.sending_comment)) {

                    @Override
                    public void onSuccess(CommentMsgEntity msgEntity) {
                        dismissDialog();
                        // Only a message equal to "success" counts as success; any other message
                        // reports false. getMsg must be non-null, or this throws.
                        if (msgEntity.getMsg().equals("success")) {
                            view.showCommentStatus(true);
                        } else {
                            view.showCommentStatus(false);
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissDialog();
                        ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                    }
                }));
    }

    @Override
    public void replyComment2(final String content, final String resourceId, String commentId) {
        addSubscription(ServiceLocator.getCommentService().replyComment(resourceId, content, commentId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<CommentMsgEntity>(view.getActivity(), ResourceUtil.getString2(R.string.sending_reply)) {

                    @Override
                    public void onSuccess(CommentMsgEntity msgEntity) {
                        dismissDialog();
                        // The same "success" check as for comments decides the reply status.
                        if (msgEntity.getMsg().equals("success")) {
                            view.showReplyStatus(true);
                        } else {
                            view.showReplyStatus(false);
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Unlike comments, a failed reply request is reported to the view as a
                        // failed reply, with no toast.
                        dismissDialog();
                        view.showReplyStatus(false);
                    }
                }));
    }

    @Override
    public void loadCollectStatus(String type, String id) {
        // The service takes the id before the type, the reverse of this method's parameter order.
        addSubscription(ServiceLocator.getNewsDetailService().getUserCollectInfo(id, type)
                .compose(RxSchedulers.<EmptyEntity>applySchedulers())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        // Any successful response, whatever its body, means the item is collected.
                        view.changeFavoriteMenu(true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Every failure, including network errors, is shown as not collected.
                        view.changeFavoriteMenu(false);
                    }
                }));
    }

    @Override
    protected void syncCollect(String type, String id, final String collectType) {
        addSubscription(ServiceLocator.getNewsDetailService().syncUserSetCollect(id, type, collectType)
                .compose(RxSchedulers.<EmptyEntity>applySchedulers())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        // "2" means the item was removed from the collection
                        if (collectType.equals("2")) {
                            view.changeFavoriteMenu(false);
                            ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.tips_cancel_collection_success));
                        } else {
                            // Any collectType other than "2" is treated as adding to the
                            // collection.
                            view.changeFavoriteMenu(true);
                            ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.tips_collection_success));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only the message is shown; the favorite menu is left as it
                        // was.
                        ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                    }
                }));
    }
}
