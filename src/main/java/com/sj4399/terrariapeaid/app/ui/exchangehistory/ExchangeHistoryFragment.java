/*
 * Shows the user's exchange history as a refreshable, paged list on a light grey background.
 * Pull-to-refresh and load-more are passed to ExchangeHistoryPresenter. The presenter calls back
 * showNewListData to replace the adapter's rows, or showMoreData to append to them. The first page
 * is requested as soon as the view is set up.
 */
package com.sj4399.terrariapeaid.app.ui.exchangehistory;

import android.support.v7.widget.RecyclerView;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.CommonDividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.ExchangeHistoryEntity;
import com.sj4399.terrariapeaid.data.model.ShardNumsEntity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

public class ExchangeHistoryFragment extends MvpRefreshListFragment<ExchangeHistoryPresenter>
        implements ExchangeCenterContract.ExchangeView<List<ExchangeHistoryEntity>> {
    private ExchangeHistoryAdapter mAdapter;

    /**
     * Cached by createPresenter, so later calls return the same instance. onRefresh and onLoadMore
     * use this field directly, so createPresenter must have run before them.
     */
    private ExchangeHistoryPresenter mPresenter;

    public static ExchangeHistoryFragment newIntants() {
        ExchangeHistoryFragment fragment = new ExchangeHistoryFragment();
        return fragment;
    }

    @Override
    protected ExchangeHistoryPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new ExchangeHistoryPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void initViewAndData() {
        setFooterBackGroundColor(ResourceUtil.getColor(R.color.white_smoke));
        super.initViewAndData();

        // Loading starts here, because onLazyLoadData does nothing.
        onRefresh();

        int grayColor = ResourceUtil.getColor(R.color.white_smoke);
        mRecyclerView.setBackgroundColor(grayColor);
    }

    @Override
    protected void onLazyLoadData() {
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (mAdapter == null) {
            mAdapter = new ExchangeHistoryAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Rows are separated by 7dp gaps in the same grey as the background.
        return new CommonDividerItemDecoration(mContext, 0, DensityUtils.dpToPx(mContext, 7.0F), getResources().getColor(R.color.white_smoke));
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }

    @Override
    public void onLoadMore(boolean haveMore) {
        // The haveMore flag is not used; the presenter picks the next page and sets the more or
        // no-more footer.
        mPresenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<ExchangeHistoryEntity> data) {
        mAdapter.setItems(data);
    }

    @Override
    public void showMoreData(List<ExchangeHistoryEntity> data) {
        mAdapter.addItems(data);
    }

    /**
     * The history screen has no use for these contract callbacks, so they are left empty.
     */
    @Override
    public void showShardNums(ShardNumsEntity data) {

    }

    @Override
    public void showData(List<ExchangeHistoryEntity> data) {

    }

    @Override
    public void showSubmitAddressResult(boolean isSuccess) {

    }
}
