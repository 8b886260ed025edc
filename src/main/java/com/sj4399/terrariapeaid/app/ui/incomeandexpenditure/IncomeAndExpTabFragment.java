/*
 * Shows one paged, pull-to-refresh list of income or expenditure records. Its type is read from
 * the "extra_type" argument. getBundleExtras must set mType before createPresenter and
 * getContentAdapter read it, or both get null. Refresh and the first lazy load call
 * presenter.refresh, and load-more calls loadNextPage. The presenter answers through
 * showNewListData and showMoreData, which fill the single adapter.
 */
package com.sj4399.terrariapeaid.app.ui.incomeandexpenditure;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.CommonDividerItemDecoration;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.IncomeAndExpenditureEntity;

import java.util.List;

/**
 * <p>收入和支出的Tabfragment
 */
public class IncomeAndExpTabFragment extends MvpRefreshListFragment<IncomeAndExpContract.IncomeAndExpBasePresenter>
        implements IncomeAndExpContract.View {

    /**
     * The type is stored in the fragment's arguments, which Android keeps when it recreates the
     * fragment, instead of in a field.
     */
    public static IncomeAndExpTabFragment newInstance(String type) {
        IncomeAndExpTabFragment fragment = new IncomeAndExpTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mType;
    private IncomeAndExpendAdapter mAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mType = bundle.getString("extra_type");
    }

    @Override
    protected IncomeAndExpContract.IncomeAndExpBasePresenter createPresenter() {
        return new IncomeAndExpPresenter(mType);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // The adapter is made once, so showNewListData and showMoreData update the same instance
        // the list displays.
        if (mAdapter == null) {
            mAdapter = new IncomeAndExpendAdapter(mContext, mType);
        }
        return mAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new CommonDividerItemDecoration(mContext, 0,
                1, getResources().getColor(R.color.line_grey));
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {
        onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilentLoading) {
        // The isSilentLoading flag is not used; every load-more asks the presenter for the next
        // page.
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<IncomeAndExpenditureEntity> list) {
        // A null or empty first page shows the "nothing" tip instead of clearing the adapter.
        if (list != null && !list.isEmpty()) {
            mAdapter.setItems(list);
        } else {
            showEmpty(ResourceUtil.getString2(R.string.tips_nothing), "");
        }
    }

    @Override
    public void showMoreData(List<IncomeAndExpenditureEntity> list) {
        mAdapter.addItems(list);

    }


}
