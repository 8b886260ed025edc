/*
 * Supplies the footer row of the invite-friends list for EmptyEntity items. The row is inflated
 * from the ranking-foot layout, binds no data, and on a throttled tap anywhere on it records an
 * analytics event and opens the ranking screen.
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
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * 名称：邀请好友（拉新）—— 尾部（查看更多）
 */

public class InviteFriendsFootDelegate extends ListItemAdapterDelegate<EmptyEntity, DisplayItem,
        InviteFriendsFootDelegate.ListHolder> {

    private Activity activity;

    public InviteFriendsFootDelegate(Context context) {
        // The cast requires the adapter to be built with an Activity context; any other Context
        // type throws ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Only the EmptyEntity marker item selects this footer, so the list shows it only when
        // such an item is present in the data.
        return item instanceof EmptyEntity;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Goes through createHolder so the returned holder is the typed ListHolder the base class
        // passes to onBindViewHolder.
        return createHolder(parent);
    }

    @NonNull
    public ListHolder createHolder(@NonNull ViewGroup parent) {
        return new ListHolder(activity.getLayoutInflater().inflate(R.layout.ta4399_item_invite_friends_ranking_foot, parent, false));
    }

    /**
     * Empty because the footer is static: the layout carries all its content and the EmptyEntity
     * has nothing to show.
     */
    @Override
    protected void onBindViewHolder(@NonNull EmptyEntity item, @NonNull ListHolder holder) {
    }

    class ListHolder extends RecyclerView.ViewHolder {
        public ListHolder(View v) {
            super(v);
            // The throttled subscription collapses rapid repeat taps, so a double tap does not
            // open the ranking screen twice.
            RxViewUtil.subscribeThrottledClick(v, new Action1() {
                @Override
                public void call(Object aVoid) {
                    AnalyticsManager.getInstance().trackInviteFriend(activity, "更多排名");
                    Navigator.openRanking(activity);
                }
            });
        }
    }
}
