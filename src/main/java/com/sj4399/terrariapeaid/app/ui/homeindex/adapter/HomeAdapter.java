/*
 * Builds the home list adapter over DisplayItem objects and registers four delegates, one per item
 * class: the header, module titles, HandBookEntity cells and HomeOtherDataEntity cells.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex.adapter;

import android.app.Activity;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * 主页的Adapter，包含了一些item的具体展现
 */
public class HomeAdapter extends BaseListDelegationAdapter<DisplayItem> {

    public HomeAdapter(Activity activity, View headView, List<DisplayItem> items) {
        super(activity, items);
        // Each delegate picks its items with an instanceof test on its own class; the header
        // delegate takes the caller's headView instead of inflating a layout.
        delegatesManager.addDelegate(new HomeIndexHeaderItemDelegate(headView));
        delegatesManager.addDelegate(new HomeModuleTitleItemDelegate(activity));
        delegatesManager.addDelegate(new HomeModuleDataItemDelegate(activity));
        delegatesManager.addDelegate(new HomeModuleOtherDataItemDelegate(activity));
    }
}
