/*
 * One page of the tutorial tab screen, listing news items of the type given to newInstance in a
 * three-column grid with PracticalTutorialListAdapter. The type is stored in the arguments under
 * "extra_type". A click on an item opens its link as a web page with share info.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.practicaltutorial;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.sj4399.terrariapeaid.config.UserAgentHelper;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

public class PracticalTutorialListFragment extends NewsBaseListFragment {

    public static PracticalTutorialListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        PracticalTutorialListFragment fragment = new PracticalTutorialListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNewsItemClick(View view, NewsEntity entity, int position) {
        Navigator.openWebPageWithShareInfo(mContext, entity.id, entity.title, entity.description, entity.icon, entity.link, "2");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The three columns here must match the three-column padding set in
        // setRecyclerViewPadding.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected void setRecyclerViewPadding() {
        // Side padding comes from the three-column helper. The top is 18 dp in pixels and the
        // bottom is 0.
        this.mRecyclerView.setPadding(UserAgentHelper.PaddingValues.getPaddingForThreeColumns(), DensityUtils.dipToPx(mContext, 18.0F), UserAgentHelper.PaddingValues.getPaddingForThreeColumns(), 0);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // The adapter is kept in the inherited field as well as returned.
        adapter =  new PracticalTutorialListAdapter(getActivity());
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
