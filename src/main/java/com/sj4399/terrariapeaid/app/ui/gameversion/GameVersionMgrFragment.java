/*
 * Shows the game-version list on a refreshable list screen with pull-to-refresh and load-more
 * turned off. It creates a GameVersionPresenter and the adapter, and asks the presenter to refresh
 * during setup, on lazy load and on refresh. Each new list goes to the adapter, and more-data and
 * load-more callbacks are ignored. A ClosePanelEvent on the RxBus redraws every row so its install
 * and download state is read again.
 */
package com.sj4399.terrariapeaid.app.ui.gameversion;

import android.support.v7.widget.RecyclerView;

import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.CommonDividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.event.ClosePanelEvent;

import java.util.List;

/**
 * 游戏版本管理的Fragment
 */
public class GameVersionMgrFragment extends MvpRefreshListFragment<GameVersionMgrContract.BasePresenter>
        implements GameVersionMgrContract.View {
    GameVersionMgrAdapter adapter;

    @Override
    protected GameVersionMgrContract.BasePresenter createPresenter() {
        return new GameVersionPresenter();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // The adapter is kept in a field because showNewListData and the event handler use it;
        // both depend on this method having run first.
        adapter = new GameVersionMgrAdapter(mContext);
        return adapter;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();

        if (mRecyclerView != null) {
            mRecyclerView.setBackgroundResource(R.color.white_smoke);
        }

        /** 禁止刷新及加载更多 */
        mRefreshLayout.setEnabled(false);
        mFooterRecyclerAdapter.setLoadMoreEnabled(false);

        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean isReload) {
        //do nothing
    }

    @Override
    public void showNewListData(List<TaPeGameEntity> fileEntities) {
        adapter.setItems(fileEntities);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Row gaps are 7dp converted to pixels in the same white-smoke color as the list
        // background, so the gaps look like empty space.
        return new CommonDividerItemDecoration(mContext, 1,
                DensityUtils.dip2px(getActivity(), 7.0F),
                getResources().getColor(R.color.white_smoke));
    }

    @Override
    public void showMoreData(List<TaPeGameEntity> list) {
        //do nothing
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        /** 收到事件后刷新列表的安装状态 */
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(ClosePanelEvent.class, new RxEventListener<ClosePanelEvent>() {
            @Override
            public void onEvent(ClosePanelEvent event) {
                // Rebinding all rows reruns bindDownloadBtn for each visible one, which rechecks
                // whether the installed version matches.
                adapter.notifyDataSetChanged();
            }
        }));
    }
}
