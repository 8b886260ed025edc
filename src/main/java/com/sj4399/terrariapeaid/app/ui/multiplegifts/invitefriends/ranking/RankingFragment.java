/*
 * Ranking list screen that creates a RankingPresenter and shows the pages it produces in a
 * RankingAdapter. The first load, pull-to-refresh and an IdHolder event with id 10 all go through
 * presenter.refresh(), and load-more goes through loadNextPage. Page 1 replaces the adapter's
 * items and later pages append to them. RxBus events redraw a row by position, reload the list, or
 * update the follow flag of one ranking entry. mAdapter is created only in getContentAdapter, and
 * the view callbacks and event handlers use it directly.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import android.support.v7.widget.RecyclerView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.InviteFriendsContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingListEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.PageInfoHolder;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

/**
 * 邀请好友的排行榜
 */

public class RankingFragment extends MvpRefreshListFragment<InviteFriendsContract.Presenter> implements
        InviteFriendsContract.View {

    /**
     * Created once and reused, so every view callback works on the same adapter instance.
     */
    private RankingAdapter mAdapter;

    public RankingFragment() {
    }

    public static RankingFragment newInstance() {
        RankingFragment fragment = new RankingFragment();
        return fragment;
    }

    @Override
    protected InviteFriendsContract.Presenter createPresenter() {
        return new RankingPresenter();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Requests the data as soon as views and data are set up.
        onLazyLoadData();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (mAdapter == null) {
            mAdapter = new RankingAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    public void onRefresh() {
        onLazyLoadData();
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean onScrolling) {
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(final List<DisplayItem> listItems) {
        // Replaces all rows with the page-1 list, including section titles and the head row.
        mAdapter.setItems(listItems);
    }

    @Override
    public void showMoreData(final List<DisplayItem> listItems) {
        // Appends later pages after the existing rows.
        mAdapter.addItems(listItems);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // The page field of the event is used directly as the adapter position to redraw.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PageInfoHolder.class, new RxEventListener<PageInfoHolder>() {
            @Override
            public void onEvent(PageInfoHolder event) {
                mAdapter.notifyItemChanged(event.page);
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder event) {
                // Only id 10 triggers a reload; any other id is ignored.
                switch (event.id) {
                    case 10:
                        onRefresh();
                        break;
                    default:
                        break;
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent event) {
                // Events without a uid are dropped before any rows are searched.
                if (!TextHelper.isNullOrEmpty(event.uid)) {
                    updateItemFromLastPrize(event.follow, event.uid);
                }
            }
        }));
    }

    /**
     * Scans from position 3, sets the follow value on the first ranking entry whose uid matches,
     * redraws that row and stops. When page 1 has both a head and entries, positions 0 to 2 hold
     * the "我的排名" title, the head and the "总排名" title, so position 3 is the first entry.
     */
    private void updateItemFromLastPrize(int follow, String uid) {
        List<DisplayItem> list = mAdapter.getDataSource();
        int size = list.size();
        for (int i = 3; i < size; i++) {
            if (list.get(i) instanceof InviteFriendsRankingListEntity) {
                if (uid.equals(((InviteFriendsRankingListEntity) list.get(i)).uid)) {
                    ((InviteFriendsRankingListEntity) list.get(i)).follow = follow;
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
