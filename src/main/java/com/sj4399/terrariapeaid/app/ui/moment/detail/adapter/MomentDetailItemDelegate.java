/*
 * Adapts the normal moment list item for the detail screen: it binds through the parent delegate,
 * then hides the bottom layout and divider, leaves the content untruncated, and skips avatar click
 * handling when the inherited isSelf flag is set.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.sj4399.terrariapeaid.app.ui.moment.home.adapter.MomentNormalItemDelegate;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;

public class MomentDetailItemDelegate extends MomentNormalItemDelegate {

    public MomentDetailItemDelegate(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull MomentItemEntity item,
                            @NonNull MomentItemViewHolder holder,
                            int position) {
        super.bindItem(item, holder, position);
        // These views are hidden after super.bindItem so that they override whatever visibility
        // the parent binding gave them.
        holder.mFlBottomLayout.setVisibility(View.GONE);
        holder.mDividerView.setVisibility(View.GONE);
    }

    @Override
    protected void limitContent(MomentItemViewHolder holder, String contentText) {
        // The detail view does not truncate the content.
    }

    @Override
    protected void bindIconClick(MomentItemViewHolder holder, final MomentItemEntity item) {
        if (isSelf) {
            return;
        }
        super.bindIconClick(holder, item);
    }

}
