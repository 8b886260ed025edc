package com.sj4399.terrariapeaid.app.ui.person.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.sj4399.terrariapeaid.app.ui.moment.home.adapter.MomentNormalItemDelegate;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;

/**
 * Moment row for the person home page: reuses the normal moment row but hides the follow button
 * and ignores avatar taps.
 */
public class PersonHomeMomentDelegate extends MomentNormalItemDelegate {
    public PersonHomeMomentDelegate(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull MomentItemEntity data, @NonNull MomentItemViewHolder viewHolder, int position) {
        super.bindItem(data, viewHolder, position);
        // Runs after super.bindItem, so it overrides whatever visibility the base bind gave the
        // follow button.
        viewHolder.mTvFollow.setVisibility(View.GONE);
    }

    /**
     * Left empty so a tap on the avatar does not reopen this person's home.
     */
    @Override
    protected void bindIconClick(MomentItemViewHolder viewHolder, MomentItemEntity data) {
    }
}
