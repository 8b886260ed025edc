/*
 * Lets the fixed head view passed in by the caller fill the list slot that holds a
 * MomentHomeHeadEntity. Creating and binding the view is left to the header/footer base delegate.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.sj4399.terrariapeaid.app.uiframework.common.BaseHeaderFooterItemDelegate;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeHeadEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class MomentHomeHeadDelegate extends BaseHeaderFooterItemDelegate<DisplayItem> {
    public MomentHomeHeadDelegate(View headView) {
        super(headView);
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Matches on runtime type alone, so the position and the rest of the list play no part.
        return (item instanceof MomentHomeHeadEntity);
    }
}
