/*
 * Follows or unfollows a user by id, where a status of "1" picks the add-attention analytics event
 * and any other value the cancel one. After recording that event it either starts login, refuses
 * when the id is the current user's own, or sends the request through the attention service. A
 * successful reply posts a FollowChangedEvent on the RxBus and then calls the listener; a failure
 * only calls the listener. Both happen only when a listener was set before toggleAttention was
 * called.
 */
package com.sj4399.terrariapeaid.core.attention;

import android.app.Activity;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * 关注及取消关注入口
 */
public class AttentionManager {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static AttentionManager instance;
    /**
     * Only one listener is held. Setting a new one replaces the previous; each request notifies the
     * one that was set when toggleAttention sent it, so set it before the call.
     */
    public AttentionResult resultListener;

    public static AttentionManager getInstance() {
        if (instance == null)
            instance = new AttentionManager();
        return instance;
    }

    public interface AttentionResult {
        void AttentionSuccess(ChannelCheckEntity data);

        void AttentionFail();
    }

    /**
     * 关注切换
     *
     * @param activitycontext
     * @param aid
     * @param status
     */
    public void toggleAttention(final Activity activitycontext, String aid, final String status) {
        // status must be non-null, or equals throws a NullPointerException before anything else
        // runs.
        if (status.equals("1")) {
            AnalyticsManager.getInstance().trackDynamicRelated(activitycontext, ResourceUtil.getString2(R.string.umeng_add_attention));
        } else {
            AnalyticsManager.getInstance().trackDynamicRelated(activitycontext, ResourceUtil.getString2(R.string.umeng_cancel_attention));
        }
        // A logged-out user is sent to login and no request goes out, so the listener is never
        // called for this attempt.
        if (!UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().login(activitycontext);

        } else if (UserManager.getInstance().getCurrentUser().userId.equals(aid)) {
            ToastUtils.show(activitycontext, ResourceUtil.getString2(R.string.contact_cannot_attention_yourself));
        } else {
            // Captured now so that a later setAttentionResult cannot redirect this response to a
            // different listener.
            final AttentionResult listener = resultListener;
            ServiceLocator.getAttentionService()
                    .DoAddOrCancelAttention(aid, status)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<ChannelCheckEntity>() {
                        @Override
                        public void onSuccess(ChannelCheckEntity data) {
                            if (listener != null) {
                                // Example: status "1" gives state 2 and status "0" gives state 1;
                                // the bus event is posted only inside this null check.
                                int state = (status.equals("1") ? 2 : 1);
                                FollowChangedEvent event = new FollowChangedEvent();
                                event.state = state;
                                RxBus.getInstance().post(event);
                                listener.AttentionSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // The failure code and message are dropped; the listener only learns
                            // that the request failed.
                            if (listener != null) {
                                listener.AttentionFail();
                            }
                        }
                    });
        }
    }

    /**
     * Replaces any earlier listener; pass null to stop callbacks for requests sent after this
     * call.
     */
    public void setAttentionResult(AttentionResult result) {
        this.resultListener = result;
    }
}
