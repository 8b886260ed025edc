package com.sj4399.terrariapeaid.app.ui.resources.detail;

import android.app.Activity;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaBaseView;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;

/**
 * 资源详情契约类
 */
public interface ResourcesDetailContract {

    /**
     * View side of the resource detail screen, implemented by ResourcesDetailActivity.
     */
    interface View extends TaLoadStatusView {
        /**
         * 显示资源详情
         *
         * @param resourceEntity 资源数据
         */
        void showResourceDetailData(ResourceDetailEntity resourceEntity);

        /**
         * 显示评论状态信息
         *
         * @param commentStatus 评论状态
         */
        void showCommentStatus(boolean commentStatus);

        /**
         * 显示回复状态
         *
         * @param replyStatus 回复状态
         */
        void showReplyStatus(boolean replyStatus);

        /**
         * 返回上下文
         *
         * @return Activity
         */
        Activity getActivity();
    }

    /**
     * Presenter for the detail screen. The activity calls addComment for a new comment, and
     * addReply with the stored comment id when replying.
     */
    abstract class ResourcesDetailPresenterBase extends BasePresenter<View> {

        /**
         * 发送评论
         *
         * @param resourceId 资源id
         * @param message    评论内容
         */
        public abstract void addComment(String resourceId, String message);

        /**
         * 回复评论
         *
         * @param resourceId 资源id
         * @param message    回复内容
         * @param commentId  评论id
         */
        public abstract void addReply(String resourceId, String message, String commentId);

    }

    /**
     * View side for like and follow state. ResourceDetailPresenter drives it.
     */
    interface UserLikeView extends TaBaseView {
        /**
         * 显示点赞状态变化
         *
         * @param isLike 是否点赞
         */
        void changeLikeState(boolean isLike);

        /**
         * 显示关注者状态变化
         *
         * @param isFollow 关注状态
         */
        void changeIsFollowState(String isFollow);

        /**
         * 显示点击效果成功
         */
        void showClickLikeSuccess();

        /**
         * 显示点击效果失败
         */
        void showClickLikeFailure();
        void showResourceDetailDataFailure(int isFollow);
    }

    /**
     * Presenter for checking and changing like and follow state.
     */
    abstract class UserLikePresenter extends BasePresenter<UserLikeView> {

        /**
         * 检测资源点赞状态
         */
        public abstract void checkLikeState(String fid);

        /**
         * 检测关注状态
         */
        public abstract void checkFollowState(String uid);

        /**
         * 发送点赞请求
         */
        public abstract void addUserLike(String resourceId);

    }
}
