/*
 * Renders a normal topic detail row by passing the entry straight to the moment list's normal item
 * delegate, so topic rows look exactly like moment rows; bindItem adds nothing beyond the parent
 * call.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sj4399.terrariapeaid.app.ui.moment.home.adapter.MomentNormalItemDelegate;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;

/**
 * 功能：正常的条目
 *
 */
public class TopicDetailNormalItemDelegate extends MomentNormalItemDelegate {


    public TopicDetailNormalItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull MomentItemEntity entry, @NonNull MomentItemViewHolder holder, int position) {
        super.bindItem(entry, holder, position);

    }

}
