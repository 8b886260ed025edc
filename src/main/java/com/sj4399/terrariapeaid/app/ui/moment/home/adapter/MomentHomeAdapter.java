/*
 * Builds the adapter for the moment home list of DisplayItem rows. It registers three delegates:
 * one wraps the supplied head view, one wraps the supplied topic title view, and one, built from
 * the context, shows normal moment items.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home.adapter;

import android.content.Context;
import android.view.View;

import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class MomentHomeAdapter extends BaseMultiItemClickAdapter<DisplayItem> {

    public MomentHomeAdapter(Context context, View momentheadView, View topicTitleView) {
        super(context);
        delegatesManager.addDelegate(new MomentHomeHeadDelegate(momentheadView));
        delegatesManager.addDelegate(new TopicTitleDelegate(topicTitleView));
        delegatesManager.addDelegate(new MomentNormalItemDelegate(context));
    }

}
