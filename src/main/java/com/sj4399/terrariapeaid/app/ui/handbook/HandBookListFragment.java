/*
 * Shows one handbook type's entries as a grid on top of the shared news-list base. newInstance
 * stores the type code in the arguments. The overrides pick layout, padding and adapter from
 * newsType: code "13" gets a two-column grid with HumanPeripheralAdapter, and every other code a
 * four-column grid with HandBookListAdapter. Item clicks open a web page with share info.
 * updateDatas lets the parent switch to a sub-category and reload.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.sj4399.terrariapeaid.config.UserAgentHelper;
import com.sj4399.terrariapeaid.app.ui.homeother.humanperipheral.HumanPeripheralAdapter;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsListPresenter;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.util.Navigator;

public class HandBookListFragment extends NewsBaseListFragment {

    public static HandBookListFragment newInstance(String newsType) {
        Bundle args = new Bundle();
        args.putString("extra_type", newsType);
        HandBookListFragment fragment = new HandBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNewsItemClick(View view, NewsEntity newsEntity, int position) {
        Navigator.openWebPageWithShareInfo(mContext, newsEntity.id, newsEntity.title, newsEntity.description,
                newsEntity.icon, newsEntity.link, "1");
    }

    /**
     * changeNewsType must come before refresh so the reload queries the new id; it is called with
     * a label id from the parent's category grid.
     */
    public void updateDatas(String tabClassId) {
        ((NewsListPresenter) presenter).changeNewsType(tabClassId);
        presenter.refresh();
    }

    @Override
    protected void setRecyclerViewPadding() {
        // newsType must be non-null here, since equals is called on it; "13" uses the peripheral
        // padding, and every other code uses grid padding, both with an 18dp top.
        if (newsType.equals("13")) {
            mRecyclerView.setPadding(UserAgentHelper.PaddingValues.getPeripheralPadding(), DensityUtils.dp2px(mContext, 18.0F),
                    UserAgentHelper.PaddingValues.getPeripheralPadding(), 0);
        } else {
            mRecyclerView.setPadding(UserAgentHelper.PaddingValues.getGridPadding(), DensityUtils.dp2px(mContext, 18.0F),
                    UserAgentHelper.PaddingValues.getGridPadding(), 0);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (newsType.equals("13")) {
            // The two-column count for "13" matches the HumanPeripheralAdapter chosen in
            // getContentAdapter; the four-column count matches HandBookListAdapter.
            return new GridLayoutManager(mContext, 2);
        } else {
            return new GridLayoutManager(mContext, 4);
        }
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (newsType.equals("13")) {
            // The adapter is stored in the inherited field as well as returned, so the base class
            // works with the same instance.
            adapter = new HumanPeripheralAdapter(mContext);
        } else {
            adapter = new HandBookListAdapter(mContext);
        }
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
