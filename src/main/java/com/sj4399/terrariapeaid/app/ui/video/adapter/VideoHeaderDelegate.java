/*
 * Lets the delegation adapter recognise a HeaderEntity item and show it with a header view
 * supplied from outside; the base header/footer delegate provides the view itself.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.sj4399.terrariapeaid.app.uiframework.common.BaseHeaderFooterItemDelegate;
import com.sj4399.terrariapeaid.data.model.HeaderEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * 视频列表头部delegate
 */

public class VideoHeaderDelegate extends BaseHeaderFooterItemDelegate<HeaderEntity> {

    public VideoHeaderDelegate(View headerView) {
        super(headerView);
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Matching is by type alone; the list and position arguments are ignored.
        return item instanceof HeaderEntity;
    }

}
