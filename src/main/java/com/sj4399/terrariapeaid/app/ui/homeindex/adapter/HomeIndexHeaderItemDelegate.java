/*
 * Renders HomeIndexEntity items with a header view the caller has already built, so the home list
 * shows that view as an ordinary entry.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.sj4399.terrariapeaid.app.uiframework.common.BaseHeaderFooterItemDelegate;
import com.sj4399.terrariapeaid.data.model.HomeIndexEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * 头布局
 */
public class HomeIndexHeaderItemDelegate extends BaseHeaderFooterItemDelegate<HomeIndexEntity> {


    public HomeIndexHeaderItemDelegate(View headView) {
        super(headView);
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Only HomeIndexEntity items match, so the header shows wherever such an entity sits in
        // the list.
        return item instanceof HomeIndexEntity;
    }
}
