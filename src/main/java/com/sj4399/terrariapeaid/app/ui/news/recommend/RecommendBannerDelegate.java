/*
 * Shows a prebuilt header view for any RecommendBannerHeaderEntity item in the recommend list.
 */
package com.sj4399.terrariapeaid.app.ui.news.recommend;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.sj4399.terrariapeaid.app.uiframework.common.BaseHeaderFooterItemDelegate;
import com.sj4399.terrariapeaid.data.model.RecommendBannerHeaderEntity;
import com.sj4399.terrariapeaid.data.model.VideoHeaderEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class RecommendBannerDelegate extends BaseHeaderFooterItemDelegate<VideoHeaderEntity> {

    public RecommendBannerDelegate(View headerView) {
        super(headerView);
        // The header is inflated with no parent, so any root layout params from the XML are
        // dropped. Full width and wrapped height are set here so the header spans the list.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof RecommendBannerHeaderEntity;
    }
}
