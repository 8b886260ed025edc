/*
 * Shows the FAQ list as a NewsBaseListFragment backed by FaqAdapter. It loads the list as soon as
 * the views are set up and opens a tapped entry as a web page with share details.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.faq;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.util.Navigator;

/**
 * 常见问题
 */
public class FaqFragment extends NewsBaseListFragment {


    public static FaqFragment newInstance(String newsType) {
        Bundle args = new Bundle();
        // Stored under extra_type, the same key HomeOtherActivity reads from its own extras.
        args.putString("extra_type", newsType);
        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Starts the first load right after base setup, without waiting for a user refresh.
        onRefresh();
    }


    @Override
    protected void onNewsItemClick(View itemView, NewsEntity data, int RealPosition) {
        Navigator.openWebPageWithShareInfo(mContext, data.id, data.title, data.description, data.icon, data.link, "2");
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Stored in the inherited adapter field as well as returned, so the base class and this
        // fragment use the same instance.
        adapter = new FaqAdapter(getActivity());
        return adapter;
    }
}
