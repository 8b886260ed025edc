/*
 * A lazily created singleton that caches the latest unread-count entity from the server and
 * derives totals from it. refreshMessageNums fetches the counts, stores them, and posts a
 * LevelHolder carrying the total on RxBus. On failure it keeps any earlier counts, fills in a
 * zeroed entity if none exists, and posts 0. The total is the IM unread count plus six local
 * counters.
 */
package com.sj4399.terrariapeaid.core.getmessagenum;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.data.model.NewsCountEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.LevelHolder;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.TimeUtils;

/**
 *  获取本地消息 and 管理
 */

public class GetMessageNumsManager {
    private static GetMessageNumsManager Instance;
    private NewsCountEntity messageNums;


    public static GetMessageNumsManager getInstance() {
        if (Instance == null) {
            Instance = new GetMessageNumsManager();
        }
        return Instance;
    }

    public void refreshMessageNums() {
        ServiceLocator.getMessageNumsService()
                .getMessageNums().compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<NewsCountEntity>() {
                    @Override
                    public void onSuccess(NewsCountEntity newsCountEntity) {
                        // The counts are stored before posting, so subscribers that call
                        // getTotalMessageCount see the new values.
                        messageNums = newsCountEntity;
                        RxBus.getInstance().post(new LevelHolder(getTotalMessageCount()));
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        // Earlier counts survive a failed refresh, but the event still reports 0
                        // whatever is stored.
                        if (null == messageNums) {
                            messageNums = new NewsCountEntity(0, 0, 0, 0, 0, 0, 0);
                        }
                        RxBus.getInstance().post(new LevelHolder(0));
                    }
                });
    }

    /**
     * Never returns null, and after the first call messageNums is set, which also enables the IM
     * count below.
     */
    public NewsCountEntity getMessageNums() {
        if (null == messageNums) {
            messageNums = new NewsCountEntity(0, 0, 0, 0, 0, 0, 0);
        }
        return messageNums;
    }

    public void setMessageNums(NewsCountEntity messageNums) {
        this.messageNums = messageNums;
    }

    /**
     * 本地未读消息数之和
     */
    public int getLocalMessageCount() {
        // A null entity gives 0. Otherwise this sums follower, at, comment, praise, server-news
        // and user-news counts, for example 1 + 3 + 0 + 2 + 0 + 0 = 6.
        return null == messageNums ?
                0 : messageNums.followerNum
                + messageNums.atNum
                + messageNums.commentNum
                + messageNums.praiseNum
                + messageNums.serverNewsNum
                + messageNums.userNewsNum;
    }

    public int getImMessageCount() {
        // Returns 0 while no counts have been loaded or while TimeUtils.isRecentUser() is true.
        // Otherwise it asks IMManager.
        return null == messageNums || TimeUtils.isRecentUser() ?
                0 : IMManager.getInstance().getUnreadCount();
    }

    /**
     * 所有未读数总和
     */
    public int getTotalMessageCount() {
        // With 2 IM unread and the local sum of 6 above, this returns 8.
        return getImMessageCount() + getLocalMessageCount();
    }

    public interface GetMessageResult {
        void GetMessageSuccess();

        void GetMessageFail();
    }
}
