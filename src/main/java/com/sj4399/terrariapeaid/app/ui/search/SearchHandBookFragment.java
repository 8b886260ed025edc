/*
 * Shows handbook search results in a four-column grid. It reuses the news list fragment base with
 * a SearchNewsPresenter and a HandBookListAdapter. It lists nothing until a SearchEvent arrives on
 * the RxBus; each event stores the type, hides the result counter and passes type and keyword to
 * presenter.onQueryChanged. An IntValueHolder event then shows the counter with its value and the
 * last keyword, and tapping an item opens its link as a web page.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.config.UserAgentHelper.PaddingValues;
import com.sj4399.terrariapeaid.app.ui.handbook.HandBookListAdapter;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListContract;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.event.IntValueHolder;
import com.sj4399.terrariapeaid.event.SearchEvent;
import com.sj4399.terrariapeaid.util.Navigator;

public class SearchHandBookFragment extends NewsBaseListFragment {

    /**
     * Null until the first SearchEvent. onLazyLoadData checks it.
     */
    private String mType;
    @BindView(R.id.tv_search_result_counter)
    TextView mSearchResultCounterText;

    public static SearchHandBookFragment newInstance() {
        return new SearchHandBookFragment();
    }

    @Override
    protected void onLazyLoadData() {
        // Nothing is listed before a SearchEvent has set the type and keyword.
        if (mType != null) {
            super.onLazyLoadData();
        }
    }

    @Override
    protected boolean isBindRxBus() {
        // Returns true, since onRxEventSubscriber subscribes to SearchEvent and IntValueHolder.
        return true;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Refreshing is turned off. New results come from SearchEvents.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    protected void onRxEventSubscriber() {
        // keeps the last searched keyword for the result counter text
        final String[] keyword = new String[1];
        // Subscriptions go into mSubscriptionHelper with the fragment's other subscriptions.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(SearchEvent.class, new RxEventListener<SearchEvent>() {
            @Override
            public void onEvent(SearchEvent obj) {
                mType = obj.type;
                // The old count is hidden until an IntValueHolder reports the count for the new
                // query.
                mSearchResultCounterText.setVisibility(View.GONE);
                keyword[0] = obj.keyword;
                presenter.onQueryChanged(mType, keyword[0]);
            }
        }));


        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IntValueHolder.class, new RxEventListener<IntValueHolder>() {
            @Override
            public void onEvent(IntValueHolder obj) {
                mSearchResultCounterText.setVisibility(View.VISIBLE);
                // Combines the reported count with keyword[0]. If no SearchEvent has arrived yet,
                // keyword[0] is still null.
                mSearchResultCounterText.setText("共搜索到" + obj.getValue() + "条" + "\"" + keyword[0] + "\"");
            }
        }));
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        adapter = new HandBookListAdapter(mContext);
        return adapter;
    }

    @Override
    protected NewsBaseListContract.BaseNewsListPresenter createPresenter() {
        return new SearchNewsPresenter();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_search_handbook_result_list;
    }

    @Override
    protected void onNewsItemClick(View v, NewsEntity newsEntity, int position) {
        Navigator.openWebPage(mContext, newsEntity.title, newsEntity.link);
    }


    @Override
    protected void setRecyclerViewPadding() {
        // The sides use PaddingValues.getPadding(), and the top uses 18 dp converted to pixels.
        mRecyclerView.setPadding(PaddingValues.getPadding(), DensityUtils.dp2px(mContext, 18.0F), PaddingValues.getPadding(), 0);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Lays results out four per row.
        return new GridLayoutManager(mContext, 4);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

}
