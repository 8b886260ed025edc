/*
 * Defines the contract between the video detail screen and its presenter. The view side receives
 * load results, comment and reply outcomes, favorite state and follow state. The presenter side
 * must post comments and replies and must read and change the favorite state for a resource.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail;

import android.app.Activity;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.VideoDetailEntity;

public interface VideoDetailContract {
    interface View extends TaLoadStatusView {
        Activity getActivity();

        void showVideoDetailData(VideoDetailEntity videoDetailEntity);

        void showCommentStatus(boolean isSuccess);

        void showReplyStatus(boolean isSuccess);

        void changeFavoriteMenu(boolean isCollect);

        void changeIsFollowStatus(String isFollow);
    }

    abstract class VideoDetailPresenter extends BasePresenter<View> {
        public abstract void addComment2(String content, String resourceId);

        public abstract void replyComment2(String content, String resourceId, String commentId);

        public abstract void loadCollectStatus(String type, String id);

        /**
         * Being protected, this is still reachable from classes in this package as well as from
         * subclasses.
         */
        protected abstract void syncCollect(String type, String resourceId, String collectType);

    }
}
