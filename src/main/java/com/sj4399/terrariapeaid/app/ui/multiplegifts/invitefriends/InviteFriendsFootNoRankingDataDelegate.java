/*
 * Supplies the footer row shown when the list carries an EmptyItemEntity instead of ranking data.
 * It inflates the no-ranking-data layout through the Activity's inflater, binds nothing and
 * registers no click handling.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.EmptyItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * 名称：邀请好友（拉新）—— 尾部（无排名数据）
 */

public class InviteFriendsFootNoRankingDataDelegate extends ListItemAdapterDelegate<EmptyItemEntity, DisplayItem,
        InviteFriendsFootNoRankingDataDelegate.ListHolder> {
    private Activity activity;

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // EmptyItemEntity is a different marker from the EmptyEntity used by the "more" footer, so
        // each footer can be chosen independently.
        return item instanceof EmptyItemEntity;
    }

    public InviteFriendsFootNoRankingDataDelegate(Context context) {
        // The context must be an Activity, because its layout inflater is used in createHolder.
        this.activity = (Activity) context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    @NonNull
    public ListHolder createHolder(@NonNull ViewGroup parent) {
        return new ListHolder(activity.getLayoutInflater().inflate(R.layout.ta4399_item_invite_friends_no_ranking_data, parent, false));
    }

    /**
     * No binding is needed; the row only displays fixed layout content.
     */
    @Override
    protected void onBindViewHolder(@NonNull EmptyItemEntity item, @NonNull ListHolder holder) {
    }

    class ListHolder extends RecyclerView.ViewHolder {
        public ListHolder(View v) {
            super(v);
        }
    }
}
