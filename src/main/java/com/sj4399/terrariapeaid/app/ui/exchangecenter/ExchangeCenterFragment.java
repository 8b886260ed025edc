/*
 * Hosts the exchange center in a refreshable list fragment and renders what the presenter sends
 * it. The presenter and adapter are created once, and a refresh starts when the views are
 * initialized. A new list is set on the adapter first, then each section entity's item list is
 * handed to its matching delegate. The fragment also stores shard counts on the current user and
 * closes the hosting activity's address dialog after a successful submit.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.data.model.ExchangeBackGroundDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeHeaderDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeOtherEntity;
import com.sj4399.terrariapeaid.data.model.ShardNumsEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import java.util.List;

public class ExchangeCenterFragment extends MvpRefreshListFragment<ExchangeCenterContract.Presenter>
        implements ExchangeCenterContract.ExchangeView<List<DisplayItem>> {

    /**
     * Typed as the concrete presenter so onRefresh and onLoadMore can call refresh and
     * loadNextPage on it directly.
     */
    protected ExchangeCenterPresenter mPresenter;
    private ExchangeCenterAdapter mAdapter;

    public static ExchangeCenterFragment newInstance() {
        return new ExchangeCenterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Starts the first load here because onLazyLoadData is empty.
        onRefresh();
    }

    @Override
    protected void onLazyLoadData() {

    }

    @Override
    protected ExchangeCenterContract.Presenter createPresenter() {
        // Lazy creation returns the same instance on every call, so the field and the base class
        // share one presenter.
        if (mPresenter == null) {
            mPresenter = new ExchangeCenterPresenter();
        }
        return mPresenter;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (mAdapter == null) {
            mAdapter = new ExchangeCenterAdapter(mContext);
        }
        return mAdapter;
    }

    public RecyclerView getMrecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onRefresh() {
        // Refresh is skipped until createPresenter has filled mPresenter.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    public void updateOtherItem(ExchangeItemEntity data) {
        mAdapter.updateThreeItemDelegate(data);
    }

    @Override
    public void onLoadMore(boolean isReload) {
        mPresenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<DisplayItem> displayItemList) {
        // The outer list is set before the loop, so the section rows exist when their delegates
        // receive data.
        mAdapter.setItems(displayItemList);
        //更新子适配器
        for (DisplayItem item : displayItemList) {
            // Items that are not one of the three section entities, such as title headers, are
            // passed over.
            if (item instanceof ExchangeHeaderDressUpEntity) {
                mAdapter.updateOneDelegate(((ExchangeHeaderDressUpEntity) item).mHeaderDressUpData);
            } else if (item instanceof ExchangeBackGroundDressUpEntity) {
                mAdapter.updateTwoDelegate(((ExchangeBackGroundDressUpEntity) item).mBackDressUpData);
            } else if (item instanceof ExchangeOtherEntity) {
                mAdapter.updateThreeDelegate(((ExchangeOtherEntity) item).mOtherDressUpData);
            }
        }
    }

    /**
     * Only the exact string "1" selects the first section. Any other value, null included, hides
     * the second section's selection.
     */
    public void hideSelectFrame(String category){
        if("1".equals(category)){
            mAdapter.hideOneSelectFrame();
        }else{
            mAdapter.hideTwoSelectFrame();
        }
    }

    @Override
    public void showMoreData(List<DisplayItem> detailContentEntities) {
        mAdapter.addItems(detailContentEntities);
    }

    @Override
    public void showData(List<DisplayItem> createLinkEntities) {
    }

    @Override
    public void showShardNums(ShardNumsEntity shardNumsEntity) {
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        // The counts are stored on the current user only when both the counts and a logged-in user
        // are present. Otherwise they are dropped.
        if (shardNumsEntity != null && userEntity != null) {
            userEntity.shardNumsEntity = shardNumsEntity;
        }
    }

    @Override
    public void showSubmitAddressResult(boolean isRefresh) {
        // The cast requires this fragment to be hosted by ExchangeCenterActivity.
        if (isRefresh) {
            ((ExchangeCenterActivity) mContext).closeAddressDialog();
        }
    }

}
