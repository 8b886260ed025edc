/*
 * Builds the recommend list adapter from two delegates: one renders the supplied banner header
 * view for banner entities, and the other lays out news entities as two-card rows.
 */
package com.sj4399.terrariapeaid.app.ui.news.recommend;

import android.app.Activity;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class RecommendAdapter extends BaseListDelegationAdapter<DisplayItem> {
    public RecommendAdapter(Activity activity, View bannerHeader) {
        super(activity);

        delegatesManager.addDelegate(new RecommendBannerDelegate(bannerHeader));
        delegatesManager.addDelegate(new RecommendListDelegate(activity));
    }
}
