/*
 * Loads one moment's detail page and turns it into a flat list of display rows for the view. It
 * also runs comment deletion, posting and replying against the moment service. Each request is an
 * Rx call switched by RxSchedulers.applySchedulers and registered through addSubscription, and its
 * subscriber reports back only through view callbacks. momentId is fixed at construction, while
 * sortType can be changed with setSortType and affects only later loadPage calls. The inherited
 * items list keeps the last loaded article and raw comments, and loadPage reads it to decide
 * whether to show the loading and error states.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentCommentItemEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentDetailEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentDetailReplyEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentPraiseTypeEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MomentDetailPresenter extends MomentContract.CommentPresenter {
    /**
     * Failure code that loadPage's onFailure treats as nothing to show: it shows the empty state
     * and toasts the server message instead of the error page.
     */
    private final int noDataCode = 10036;
    private String momentId;
    private String sortType;

    public MomentDetailPresenter(String momentId, String sortType) {
        this.momentId = momentId;
        this.sortType = sortType;
    }

    /**
     * Only stores the value; the next loadPage sends it with the request, so callers reload to
     * apply a new order.
     */
    @Override
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public void deleteComment(String commentId) {
        // The result goes to showDeleteCommentStatus: the server's success flag and message when a
        // response arrives, or false with the failure message when the request itself fails.
        addSubscription(
                ServiceLocator.getMomentService()
                        .delComment(commentId)
                        .compose(RxSchedulers.<ResponseData>applySchedulers())
                        .subscribe(new ResultSubscriber<ResponseData>() {
                            @Override
                            public void onSuccess(ResponseData data) {
                                if (data.isResponseSuccess()) {
                                    view.showDeleteCommentStatus(true, data.message);

                                } else {
                                    view.showDeleteCommentStatus(false, data.message);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.showDeleteCommentStatus(false, msg);
                            }
                        })
        );
    }

    @Override
    public void loadPage(final int page) {
        // The full-screen loader appears only on a first load, when no article or comments are
        // held yet; reloads and later pages keep the current content on screen.
        if (items.isEmpty() && view != null) {
            view.showLoading();
        }

        addSubscription(ServiceLocator
                .getMomentService().getMomentDetail(page, momentId, sortType)
                .compose(RxSchedulers.<MomentDetailEntity>applySchedulers())
                .subscribe(new ResultSubscriber<MomentDetailEntity>() {
                    @Override
                    public void onSuccess(MomentDetailEntity momentDetailEntity) {
                        view.loadCompleted();
                        view.hideLoading();

                        // The inherited items list is replaced, not appended, so after any page it
                        // holds that page's article followed by that page's raw comments;
                        // onFailure and the next loadPage check it for emptiness.
                        items.clear();
                        items.add(momentDetailEntity.article);
                        items.addAll(momentDetailEntity.commentList);


                        // More pages take priority. Otherwise a first page with no comments shows
                        // the empty-comment tip, and anything else shows the no-more footer: page
                        // 1 with hasNext false and zero comments shows the tip, while page 3 with
                        // zero comments shows no-more.
                        if (momentDetailEntity.hasNext) {
                            view.showHaveMoreView();
                        } else if (page == 1 && momentDetailEntity.commentList.isEmpty()) {
                            view.showEmptyView(ResourceUtil.getString2(R.string.comment_empty_tip));
                        } else {
                            view.showNoMoreView();
                        }

                        //组装视图Item集合
                        MomentItemEntity entity = momentDetailEntity.article;
                        // This local list shadows the inherited items field, so everything added
                        // below goes only to the view and the field keeps the raw article and
                        // comments.
                        List<DisplayItem> items = new ArrayList<>();

                        //第二页开始的时候不需要用户头像那一块
                        if (page == 1) {
                            //将帖子类型添加进来
                            items.add(entity);

                            //将赞数量加进来
                            MomentPraiseTypeEntity praiseEntity = new MomentPraiseTypeEntity();
                            // The praise row carries both the praise list and the article itself,
                            // so its delegate can read article data alongside the praises.
                            praiseEntity.praiseList = entity.praiseList;
                            praiseEntity.mItemEntity = entity;
                            items.add(praiseEntity);
                        }


                        //将上面的赞和头像和下面的items合并
                        //如果有评论回复的情况下，就将该评论下面的回复加到回复对应的ItemType中
                        List<MomentCommentItemEntity.ReplyItemEntity> replyList = new ArrayList<>();
                        // Each comment is followed by one reply row holding its replies, and only
                        // when it has any. Comments C1 with two replies and C2 with none give C1,
                        // reply row (2), C2; on page 1 these follow the article and praise rows.
                        for (MomentCommentItemEntity momentCommentItemEntity : momentDetailEntity.commentList) {
                            items.add(momentCommentItemEntity);
                            if (momentCommentItemEntity.replyList != null && momentCommentItemEntity.replyList.size() > 0) {
                                for (MomentCommentItemEntity.ReplyItemEntity replyItemEntity : momentCommentItemEntity.replyList) {
                                    replyList.add(replyItemEntity);
                                }
                                MomentDetailReplyEntity replyEntity = new MomentDetailReplyEntity();
                                // A copy is needed because replyList is cleared and reused for the
                                // next comment; storing the list itself would leave every reply
                                // row empty.
                                replyEntity.mReplayList = new ArrayList<>(replyList);
                                replyEntity.mCommentUid = momentCommentItemEntity.uid;
                                items.add(replyEntity);
                                replyList.clear();
                            }
                        }
                        // Page 1 replaces the shown list; later pages are appended to it.
                        if (page == 1) {
                            view.showNewListData(items);
                        } else {
                            view.showMoreData(items);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        // On other failures the error page appears only if nothing was loaded
                        // before, so a failed refresh or next page leaves the current rows
                        // visible.
                        if (code == noDataCode) {
                            view.showEmpty(ResourceUtil.getString2(R.string.tips_nothing), "");
                            ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                        } else if (items.isEmpty()) {
                            view.showError("");
                        }
                    }
                }));
    }


    @Override
    public void replyComment(String commentId, String comment) {
        // commentMoment receives the comment id first, the text second and "0" third, while a
        // loading dialog with the in-progress text stays up until a callback runs.
        addSubscription(
                ServiceLocator.getMomentService().commentMoment(commentId,comment,"0")
                        .compose(RxSchedulers.<ResponseData>applySchedulers())
                        .subscribe(new LoadingSubscriber<ResponseData>(view.getActivity(), "评论中...") {
                            @Override
                            public void onSuccess(ResponseData data) {
                                dismissDialog();
                                if (data.isResponseSuccess()) {
                                    view.showCommentStatus(true, data.message);
                                } else {
                                    view.showCommentStatus(false, data.message);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On request failure only the dialog is closed; showCommentStatus
                                // is not called.
                                dismissDialog();
                            }
                        })
        );
    }

    @Override
    public void addComment(String content, String commentId, String parentId) {
        // Passes content, commentId and parentId to commentMoment in that order. On success it
        // also posts FollowChangedEvent on RxBus so other subscribers can refresh.
        addSubscription(
                ServiceLocator.getMomentService().commentMoment(content, commentId, parentId)
                        .compose(RxSchedulers.<ResponseData>applySchedulers())
                        .subscribe(new LoadingSubscriber<ResponseData>(view.getActivity(), "回复评论中...") {
                            @Override
                            public void onSuccess(ResponseData data) {
                                if (data.isResponseSuccess()) {
                                    view.showReplyStatus(true, data.message);
                                    RxBus.getInstance().post(new FollowChangedEvent());
                                } else {
                                    view.showReplyStatus(false, data.message);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                dismissDialog();
                            }
                        })
        );
    }

}
