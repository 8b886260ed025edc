/*
 * Registers the normal topic detail item delegate on the inherited delegate manager at
 * construction, so the list's DisplayItem rows are rendered through it.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.content.Context;

import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class TopicDetailListAdapter extends BaseMultiItemClickAdapter<DisplayItem> {

    public TopicDetailListAdapter(Context context) {
        super(context);
        delegatesManager.addDelegate(new TopicDetailNormalItemDelegate(context));
    }
}
