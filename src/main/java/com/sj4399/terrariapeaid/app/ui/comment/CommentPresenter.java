/*
 * Loads one page of comments for a resource and turns it into display rows for the comment view.
 * Each CommentItemEntity becomes a row, followed by a CommentReplyEntity row that bundles its
 * replies when its reply list is non-null. Page 1 replaces the view's list and later pages are
 * appended to it. A count of zero makes the view show its no-data state and disables load-more.
 */
package com.sj4399.terrariapeaid.app.ui.comment;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentReplyEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CommentPresenter extends CommentContract.BasePresenter {
    private String resourceId;

    public CommentPresenter(String fid) {
        resourceId = fid;
    }

    @Override
    public void loadPage(final int page) {
        // The loading indicator shows only while items holds no comments from an earlier load.
        if (items.isEmpty())
            view.showLoading();

        Subscription subscription = ServiceLocator.getCommentService().getCommentList(resourceId, page)
                .compose(RxSchedulers.<CommentListEntity>ioToMain())
                .subscribe(new ResultSubscriber<CommentListEntity>() {
                    @Override
                    public void onSuccess(CommentListEntity data) {
                        view.hideLoading();
                        view.loadCompleted();
                        int commentCount = data.num;
                        // data.num is checked against zero and against 20. A negative value takes
                        // neither branch, so the view gets loadCompleted but no rows.
                        if (commentCount == 0) {
                            // 0条评论
                            view.hasCommentData(false);
                            view.disableLoadMore();
                        } else if (commentCount > 0) {
                            // 有评论
                            items.clear();
                            items.addAll(data.content);
                            view.hasCommentData(true);
                            // 有评论, 并且评论数大于20条, 加载完成按钮为查看更多
                            // 有评论, 但是评论数不满20条, 加载完成按钮为没有更多啦
                            if (commentCount > 20 && data.content.size() == 20) {
                                view.showHaveMoreView();
                            } else {
                                view.showNoMoreView();
                            }
                            List<DisplayItem> displayItemList = new ArrayList<>();
                            List<CommentListEntity.ReplyItemEntity> list = new ArrayList<>();
                            for (CommentListEntity.CommentItemEntity o : data.content) {
                                displayItemList.add(o);
                                // A comment with a null reply list gets no reply row, while an
                                // empty non-null list still yields an empty group row.
                                if (o.reply != null) {
                                    for (CommentListEntity.ReplyItemEntity replyItemEntity : o.reply) {
                                        list.add(replyItemEntity);
                                    }
                                    CommentReplyEntity commentReplyEntity = new CommentReplyEntity();
                                    // The group gets a copy, so clearing the shared scratch list
                                    // afterwards leaves it intact.
                                    commentReplyEntity.setReplyItemEntityList(new ArrayList<>(list));
                                    displayItemList.add(commentReplyEntity);
                                    list.clear();
                                }
                            }
                            // Page 1 replaces the view's rows and any other page number appends to
                            // them.
                            if (page == 1) {
                                view.showNewListData(displayItemList);
                            } else {
                                view.showMoreData(displayItemList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only showError runs; hideLoading and loadCompleted are not
                        // called on this path.
                        view.showError(msg);
                    }
                });
        addSubscription(subscription);
    }


}
