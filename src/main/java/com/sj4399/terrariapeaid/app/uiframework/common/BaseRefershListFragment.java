/*
 * Sets up a pull-to-refresh list: it wires the refresh layout and RecyclerView, then wraps the
 * subclass's row adapter in a FooterRecyclerAdapter whose footer shows loading, no-more, empty and
 * error states. The TaLoadMoreView methods forward those states to the footer adapter, and
 * loadCompleted ends both the loading overlay and the refresh spinner. The fragment registers
 * itself as both the refresh and the load-more listener, so subclasses supply onRefresh and
 * onLoadMore. Layout, decoration, padding and footer colour are hooks that must be in place before
 * initViewAndData runs.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.a4399.axe.framework.widget.recycler.FooterRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadMoreView;
import com.sj4399.terrariapeaid.app.widget.TaSwipeRefreshLayout;

public abstract class BaseRefershListFragment extends AbsLazyFragment implements SwipeRefreshLayout.OnRefreshListener, FooterRecyclerAdapter.OnLoadMoreListener, TaLoadMoreView {

    @BindView(R.id.common_swipe_refresh)
    protected TaSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.common_recycler)
    protected RecyclerView mRecyclerView;

    /**
     * Holds the wrapped content adapter; it stays null when getContentAdapter returns null, which
     * is why every footer method checks it first.
     */
    protected FooterRecyclerAdapter mFooterRecyclerAdapter;

    /**
     * -1 means no custom colour. Since int -1 is 0xFFFFFFFF, opaque white cannot be chosen through
     * this field.
     */
    private int mFooterBackGroundColor = -1;

    @Override
    protected void initViewAndData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(this);
        }
        if (mRecyclerView != null) {
            //设置固定大小
            mRecyclerView.setHasFixedSize(true);
            //初始化布局管理器
            mRecyclerView.setLayoutManager(getLayoutManager());
            //MItemDecoration
            RecyclerView.ItemDecoration decoration = getItemDecoration();
            if (decoration != null) {
                mRecyclerView.addItemDecoration(decoration);
            }
            //设置Padding
            setRecyclerViewPadding();
            // Lets rows scroll into the padding set by the hook above instead of being clipped at
            // its inner edge.
            mRecyclerView.setClipToPadding(false);
            //设置适配器
            RecyclerView.Adapter contentAdapter = getContentAdapter();
            if (contentAdapter != null) {
                mFooterRecyclerAdapter = new FooterRecyclerAdapter(contentAdapter);
                mFooterRecyclerAdapter.setLoadMoreListener(this);
                // Passing the RecyclerView as parent with attachToRoot false gives the footer
                // RecyclerView layout params without adding it to the tree; the footer adapter
                // places it.
                View footerView = LayoutInflater.from(mContext).inflate(R.layout.ta4399_list_item_footer, mRecyclerView, false);
                // The colour is applied only here, so setFooterBackGroundColor has an effect only
                // if called before initViewAndData.
                if (mFooterBackGroundColor != -1) {
                    footerView.setBackgroundColor(mFooterBackGroundColor);
                }
                mFooterRecyclerAdapter.setFooterView(footerView);
                mRecyclerView.setAdapter(mFooterRecyclerAdapter);
            }
        }
    }

    protected void setRecyclerViewPadding() {
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Default is a vertical linear list; subclasses override this for other arrangements.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_comm_refresh_and_recycler;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRefreshLayout;
    }

    @Override
    public void onReloadWhenError() {
        // Retrying after an error reuses the pull-to-refresh path.
        onRefresh();
    }

    @Override
    public void showHaveMoreView() {
        if (mFooterRecyclerAdapter != null) {
            // Load more is switched on before the loading footer appears, so reaching the end can
            // trigger onLoadMore again.
            mFooterRecyclerAdapter.setLoadMoreEnabled(true);
            mFooterRecyclerAdapter.showMoreLoading();
        }
    }

    @Override
    public void showNoMoreView() {
        if (mFooterRecyclerAdapter != null) {
            mFooterRecyclerAdapter.showNoMoreData();
        }
    }

    @Override
    public void showEmptyView(String emptyTip) {
        if (mFooterRecyclerAdapter != null) {
            mFooterRecyclerAdapter.showEmpty(emptyTip);
        }
    }

    @Override
    public void loadCompleted() {
        hideLoading();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void disableLoadMore() {
        if (mFooterRecyclerAdapter != null) {
            mFooterRecyclerAdapter.hideMoreView();
        }
    }

    @Override
    public void showLoadMoreError() {
        if (mFooterRecyclerAdapter != null) {
            mFooterRecyclerAdapter.showLoadMoreError();
        }
    }

    /**
     * Supplies the adapter for the list rows; returning null leaves the RecyclerView without an
     * adapter and turns every footer method into a no-op.
     */
    protected abstract RecyclerView.Adapter getContentAdapter();

    public void setFooterBackGroundColor(int color) {
        this.mFooterBackGroundColor = color;
    }
}
