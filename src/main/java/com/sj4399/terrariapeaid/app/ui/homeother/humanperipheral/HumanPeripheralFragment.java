/*
 * Shows news items of one type in a two-column grid with HumanPeripheralAdapter, using the list
 * handling of NewsBaseListFragment. newInstance stores the type in the arguments under
 * "extra_type". initViewAndData runs the base setup and then calls onRefresh, so loading starts as
 * soon as the screen is built. A click on an item opens its link as a web page with share info
 * built from the item's id, title, description, icon and link.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.humanperipheral;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.sj4399.terrariapeaid.config.UserAgentHelper;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

public class HumanPeripheralFragment extends NewsBaseListFragment {

    public static HumanPeripheralFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        HumanPeripheralFragment fragment = new HumanPeripheralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // This comes after super so the base setup has run before the refresh starts.
        onRefresh();
    }

    @Override
    protected void onNewsItemClick(View view, NewsEntity entity, int position) {
        Navigator.openWebPageWithShareInfo(mContext, entity.id, entity.title, entity.description, entity.icon, entity.link, "2");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // The adapter is also kept in the inherited field, not only returned, so base-class code
        // can reach it.
        adapter = new HumanPeripheralAdapter(getActivity());
        return adapter;
    }

    @Override
    protected void setRecyclerViewPadding() {
        // Left and right padding come from the two-column helper, which matches the span count of
        // 2 in getLayoutManager. The top is 18 dp converted to pixels and the bottom is 0.
        this.mRecyclerView.setPadding(UserAgentHelper.PaddingValues.getPaddingForTwoColumns(), DensityUtils.dipToPx(mContext, 18.0F), UserAgentHelper.PaddingValues.getPaddingForTwoColumns(), 0);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returns null, so no item decoration is supplied to the base class.
        return null;
    }
}
