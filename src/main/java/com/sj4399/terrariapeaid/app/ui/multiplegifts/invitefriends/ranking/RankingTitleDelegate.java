/*
 * Delegate that renders ATitleEntity items as section title rows in the ranking list, such as the
 * "我的排名" and "总排名" headings that the presenter adds. It inflates the title layout through the
 * Activity taken from the constructor's context and writes the title text when one is present.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.delegates.AbsListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ATitleEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * 排行榜列表中 标题的 delegate
 */

public class RankingTitleDelegate
        extends AbsListItemAdapterDelegate<ATitleEntity, DisplayItem, RankingTitleDelegate.ListHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createListHolder(parent);
    }

    public RankingTitleDelegate(Context context) {
        // The cast throws ClassCastException for a context that is not an Activity.
        this.activity = (Activity) context;
    }

    private Activity activity;

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Any ATitleEntity in the list, wherever it sits, is drawn by this delegate.
        return item instanceof ATitleEntity;
    }

    @NonNull
    public ListHolder createListHolder(@NonNull ViewGroup parent) {
        return new ListHolder(activity.getLayoutInflater().inflate(R.layout.ta4399_item_invite_friends_ranking_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ATitleEntity item, @NonNull final ListHolder holder) {
        // An empty or null title leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(item.mTitle)) {
            holder.mTitleTv.setText(item.mTitle);
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_friends_ranking_title_tv)
        TextView mTitleTv;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
