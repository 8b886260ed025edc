/*
 * Defines the MVP contract for the moment screens: view interfaces that the UI implements and
 * abstract presenters that hold shared moment actions. Each MomentPresenter action logs an
 * analytics event against the view's Activity, calls the moment service with
 * RxSchedulers.applySchedulers(), registers the subscription through addSubscription, and reports
 * the result through the matching show…Status callback on the view. The detail and comment
 * presenters inherit these actions, and the comment presenter adds abstract comment operations for
 * subclasses to implement. Publishing uses its own presenter and view pair, which do not share the
 * moment actions.
 */
package com.sj4399.terrariapeaid.app.ui.moment;

import android.app.Activity;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

public interface MomentContract {

    /**
     * Shared view for any list screen that can act on moments; each status callback takes a
     * success flag plus a message, which is empty on success for praise and delete.
     */
    interface MomentOperateView<T> extends TaListsView<T> {

        void showDeleteStatus(boolean isSuccess, String msg);

        /**
         * id returns the userId that followUser received, so the view can find the affected row.
         */
        void showFollowStatus(boolean isSuccess, String msg, String id);

        void showPraiseStatus(boolean isSuccess, String msg);

        void showCommentStatus(boolean isSuccess, String msg);

        void showReplyStatus(boolean isSuccess, String msg);

        void showDeleteCommentStatus(boolean isSuccess, String msg);

        /**
         * Presenters need this Activity as the context for AnalyticsManager.onEvent.
         */
        Activity getActivity();
    }

    /**
     * Base presenter for moment actions; each method reads the inherited view field, so a view
     * must be attached before any action is called.
     */
    abstract class MomentPresenter extends PageListPresenter<MomentOperateView> {
        /**
         * Praises a moment: logs the praise event, then reports through showPraiseStatus.
         */
        public void likeMoment(String momentId) {
            AnalyticsManager.getInstance().onEvent(view.getActivity(), ResourceUtil.getString2(R.string.umeng_dynamic_praise));
            addSubscription(ServiceLocator.getMomentService().praiseMoment(momentId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<ResponseData>() {
                        @Override
                        public void onSuccess(ResponseData data) {
                            // onSuccess receives any decoded response, so isResponseSuccess
                            // separates a server-side refusal (reported with the server message)
                            // from success.
                            if (data.isResponseSuccess()) {
                                view.showPraiseStatus(true, "");
                            } else {
                                view.showPraiseStatus(false, data.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // Transport failures only show a toast and never reach the view, so no
                            // show…Status callback fires in this case.
                            ToastUtils.show(TerriaPeAidApp.getContext(), message);
                        }
                    }));
        }

        /**
         * Deletes a moment with the same flow as likeMoment, reporting through showDeleteStatus.
         */
        public void deleteMoment(String momentId) {
            AnalyticsManager.getInstance().onEvent(view.getActivity(), ResourceUtil.getString2(R.string.umeng_dynamic_delete));
            addSubscription(ServiceLocator.getMomentService().DeleteMoment(momentId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<ResponseData>() {
                        @Override
                        public void onSuccess(ResponseData data) {
                            if (data.isResponseSuccess()) {
                                view.showDeleteStatus(true, "");
                            } else {
                                view.showDeleteStatus(false, data.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtils.show(TerriaPeAidApp.getContext(), message);
                        }
                    }));
        }

        /**
         * type must not be null because equals is called on it; "1" logs the add-attention event
         * and any other value logs the cancel-attention event.
         */
        public void followUser(final String userId, final String type) {
            if (type.equals("1")) {
                AnalyticsManager.getInstance().onEvent(view.getActivity(), ResourceUtil.getString2(R.string.umeng_add_attention));
            } else {
                AnalyticsManager.getInstance().onEvent(view.getActivity(), ResourceUtil.getString2(R.string.umeng_cancel_attention));
            }
            addSubscription(ServiceLocator.getMomentService().followSome(userId, type)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<ResponseData<ChannelCheckEntity>>() {
                        @Override
                        public void onSuccess(ResponseData<ChannelCheckEntity> data) {
                            if (data.isResponseSuccess()) {
                                // On success the message slot carries data.data.type from the
                                // response instead of a text message, so the view receives the
                                // follow state returned by the server.
                                view.showFollowStatus(true, data.data.type, userId);
                            } else {
                                // A refused follow is reported to the view and also shown as a
                                // toast, unlike like and delete, which only call the view.
                                view.showFollowStatus(false, data.message, userId);
                                ToastUtils.show(TerriaPeAidApp.getContext(), data.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtils.show(TerriaPeAidApp.getContext(), message);
                        }
                    }));
        }
    }

    /**
     * Adds nothing to MomentPresenter; it exists as the presenter type for the detail screen.
     */
    abstract class DetailPresenter extends MomentPresenter {

    }

    /**
     * Adds comment operations on top of the inherited moment actions; subclasses decide how these
     * map to service calls.
     */
    abstract class CommentPresenter extends MomentPresenter {

        public abstract void addComment(String momentId, String commId, String content);

        public abstract void deleteComment(String commId);

        public abstract void replyComment(String commId, String replyContent);

        /**
         * Takes a sort key as a string; its accepted values are set by the implementing subclass.
         */
        public abstract void setSortType(String sortType);

    }

    /**
     * Extends BasePresenter directly rather than MomentPresenter, so publishing has no like,
     * delete or follow actions.
     */
    abstract class PublishPresenter extends BasePresenter<PublishView> {
        /**
         * Two publishing paths: one takes local image paths, the other takes a location and an
         * excerpt with no images.
         */
        public abstract void publishMomentWithImages(String tags, String title, List<String> imgpaths, String content);

        public abstract void publishMoment(String tags, String title, String location, String content, String excerpt);
    }

    interface PublishView extends TaLoadStatusView {
        void showPublishStatus(boolean isSuccess, String msg);

        Activity getActivity();
    }

    interface DetailView extends MomentOperateView<List<DisplayItem>> {

    }

    /**
     * The home view adds a topic module on top of the moment list.
     */
    interface HomeView extends MomentOperateView<List<DisplayItem>> {
        void showTopicModule(List<TopicTitleEntity> topicTitles);
    }
}
