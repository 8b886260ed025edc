/*
 * Displays the invite-friends ranking list and keeps its rows in sync with events from other
 * screens. Loading always goes through presenter.refresh(); results arrive in showNewListData,
 * which replaces the adapter items and compares the head item's period with the stored one to
 * decide whether to show a new-period dialog. RxBus subscriptions registered in
 * onRxEventSubscriber patch single rows (follow state, head prize) or trigger a reload. These
 * handlers assume the adapter already holds data, with the head entity at position 0.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize.LastPrizeActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking.RankingActivity;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsHeadEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingListEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.PageInfoHolder;
import com.sj4399.terrariapeaid.event.UrlHolder;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

/**
 * 名称：邀请好友固定排名列表fragment
 */

public class InviteFriendsFragment extends MvpRefreshListFragment<InviteFriendsContract.Presenter> implements InviteFriendsContract.View {

    /**
     * Created lazily in getContentAdapter; the event handlers and showNewListData read it
     * directly.
     */
    private InviteFriendsAdapter mAdapter;

    @Override
    protected InviteFriendsContract.Presenter createPresenter() {
        return new InviteFriendsPresenter();
    }

    public static InviteFriendsFragment newInstance() {
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (null == mAdapter) {
            mAdapter = new InviteFriendsAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Pull-to-refresh is switched off; reloads happen only through onRefresh callers, error
        // reload and the IdHolder event.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public void onReloadWhenError() {
        super.onReloadWhenError();
        onLazyLoadData();
    }

    @Override
    public void onRefresh() {
        // Does not call super; a refresh simply reruns the initial load.
        onLazyLoadData();
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean hasMore) {

    }

    @Override
    public void showNewListData(List<DisplayItem> data) {
        mAdapter.setItems(data);
        int oldLastPrizePeriod = ConfigPreferences.getInstance().getLastPrizePeriod();
        // The first item must be the InviteFriendsHeadEntity and its period must be an integer
        // string, otherwise the cast or parseInt throws.
        int newLastPrizePeriod = Integer.parseInt(((InviteFriendsHeadEntity) data.get(0)).period);
        // a new period has started since the last visit: offer to view the last prize
        if (oldLastPrizePeriod != 0 && oldLastPrizePeriod != newLastPrizePeriod) {
            TaDialogFactory.buildDialog(mContext, "", ResourceUtil.getString(R.string.invite_new_period_tips), "去查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Navigator.openLastPrize(mContext);
                        }
                    }
                    , "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false).show();
        }
        // Saved after the check so the dialog appears once per period change; the next load with
        // the same period finds the values equal.
        ConfigPreferences.getInstance().setLastPrizePeriod(newLastPrizePeriod);
    }

    @Override
    public void showMoreData(List<DisplayItem> data) {

    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.addSubscription(RxBus.getInstance().subscribe(PageInfoHolder.class, new RxEventListener<PageInfoHolder>() {
            @Override
            public void onEvent(PageInfoHolder pageInfoHolder) {
                // The event fields are read differently depending on which screen is on top of the
                // activity stack when it arrives.
                if (ActivityStack.getInstance().getTopActivity() instanceof RankingActivity) {
                    // page minus 2 is used as the row index, and only values below 11 are applied;
                    // for example page 3 updates adapter row 1, while page 13 (index 11) is
                    // ignored.
                    if (pageInfoHolder.page - 2 < 11) {
                        ((InviteFriendsRankingListEntity) mAdapter.getItem(pageInfoHolder.page - 2)).follow = pageInfoHolder.pageSize;  // pageSize = follow;
                        mAdapter.notifyItemChanged(pageInfoHolder.page - 2);
                    }
                } else if (ActivityStack.getInstance().getTopActivity() instanceof LastPrizeActivity) {  // 点击从LastPrize进来的
                    // pageSize is the new follow value and cursor is the uid to match in the list.
                    updateItemFromLastPrize(pageInfoHolder.pageSize, pageInfoHolder.cursor);
                } else {   // 从InviteFriends进来的
                    mAdapter.notifyItemChanged(pageInfoHolder.page); // page = itemPosition
                }
            }
        }));
        mSubscriptionHelper.addSubscription(RxBus.getInstance().subscribe(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder idHolder) {
                // Only id 10 is acted on, by reloading the whole list; every other id is ignored.
                switch (idHolder.id) {
                    case 10:
                        onRefresh();
                        break;
                }
            }
        }));
        mSubscriptionHelper.addSubscription(RxBus.getInstance().subscribe(UrlHolder.class, new RxEventListener<UrlHolder>() {
            @Override
            public void onEvent(UrlHolder urlHolder) {
                ((InviteFriendsHeadEntity) mAdapter.getItem(0)).prize = urlHolder.url;
                mAdapter.notifyItemChanged(0);
            }
        }));
        // 同步状态
        mSubscriptionHelper.addSubscription(RxBus.getInstance().subscribe(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent followEvent) {
                // Events without a uid are skipped, since rows are matched by uid.
                if (!TextHelper.isNullOrEmpty(followEvent.uid)) {
                    updateItemFromLastPrize(followEvent.follow, followEvent.uid);
                }
            }
        }));
    }

    /**
     * 按uid更新排名列表中对应条目的关注状态
     */
    private void updateItemFromLastPrize(int value, String cursor) {
        // Sets the follow value on the first ranking row whose uid equals cursor and redraws only
        // that row. The scan starts at index 1 because index 0 is the head item, and rows that are
        // not InviteFriendsRankingListEntity, such as the footers, are skipped. It stops at the
        // first match, so if several rows share a uid only the earliest one is updated. cursor
        // must not be null, because equals is called on it.
        List<DisplayItem> dataSource = mAdapter.getDataSource();
        int size = dataSource.size();
        for (int i = 1; i < size; i++) { // i = 0:HeadDelegate
            if (dataSource.get(i) instanceof InviteFriendsRankingListEntity) {
                InviteFriendsRankingListEntity listData = (InviteFriendsRankingListEntity) dataSource.get(i);
                if (cursor.equals(listData.uid)) {
                    listData.follow = value;
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
