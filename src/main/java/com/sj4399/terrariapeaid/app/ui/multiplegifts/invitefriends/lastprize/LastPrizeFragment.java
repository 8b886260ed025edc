/*
 * Shows the refreshable, pageable list of last-period winners through LastPrizeAdapter, with
 * LastPrizePresenter supplying the data. Setup, pull-to-refresh and one bus event all end in
 * presenter.refresh, while loading more calls loadNextPage. The presenter answers through
 * showNewListData, which replaces the items, or showMoreData, which appends them. While bound to
 * the RxBus, the fragment listens for three events: one redraws a single row, one reloads the
 * list, and one patches a user's follow state in place.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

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

public class LastPrizeFragment extends MvpRefreshListFragment<InviteFriendsContract.Presenter> implements InviteFriendsContract.View {
    private LastPrizeAdapter mAdapter;

    public static LastPrizeFragment newInstance() {
        return new LastPrizeFragment();
    }

    @Override
    protected InviteFriendsContract.Presenter createPresenter() {
        return new LastPrizePresenter();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Loads the first page as setup ends instead of waiting for a lazy-load trigger;
        // onLazyLoadData only calls presenter.refresh.
        onLazyLoadData();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Created once and reused, so the base list and the show callbacks share a single adapter.
        // Both show methods rely on this having run before the presenter delivers data.
        if (mAdapter == null) {
            mAdapter = new LastPrizeAdapter(mContext);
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
    public void onLoadMore(boolean hasNext) {
        // The hasNext flag is not consulted here; loadNextPage is called every time.
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<DisplayItem> data) {
        mAdapter.setItems(data);
    }

    @Override
    public void showMoreData(List<DisplayItem> data) {
        mAdapter.addItems(data);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PageInfoHolder.class, new RxEventListener<PageInfoHolder>() {
            @Override
            public void onEvent(PageInfoHolder rx) {
                // The list delegate posts this after a follow toggle, with page set to the row's
                // adapter position. For example, page 4 rebinds only row 4.
                mAdapter.notifyItemChanged(rx.page);
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder rx) {
                switch (rx.id) {
                    // Only id 10 reloads the list; any other id is ignored.
                    case 10:
                        onRefresh();
                        break;
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent rx) {
                // Events with no uid are dropped, because the scan below matches on uid.
                if (!TextHelper.isNullOrEmpty(rx.uid)) {
                    updateItemFromLastPrize(rx.follow, rx.uid);
                }
            }
        }));
    }

    private void updateItemFromLastPrize(int follow, String uid) {
        List<DisplayItem> dataSource = mAdapter.getDataSource();
        int size = dataSource.size();
        // Starts at index 1, so the item at index 0 is never checked. The first ranking entity
        // whose uid matches gets the new follow value and is rebound, and the scan stops there.
        for (int i = 1; i < size; i++) {
            if (dataSource.get(i) instanceof InviteFriendsRankingListEntity) {
                InviteFriendsRankingListEntity entity = (InviteFriendsRankingListEntity) dataSource.get(i);
                if (uid.equals(entity.uid)) {
                    entity.follow = follow;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
