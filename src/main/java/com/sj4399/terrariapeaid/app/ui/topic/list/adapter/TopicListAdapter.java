/*
 * Builds the topic list adapter from two delegates. Header entities go to the header delegate and
 * topic title entities go to the row delegate, each matched by the item's runtime type.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list.adapter;

import android.app.Activity;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class TopicListAdapter extends BaseListDelegationAdapter<DisplayItem> {
    public TopicListAdapter(Activity activity) {
        super(activity);
        delegatesManager.addDelegate(new TopicListHeaderDelegate(activity));
        delegatesManager.addDelegate(new TopicListDelegate(activity));
    }
}
