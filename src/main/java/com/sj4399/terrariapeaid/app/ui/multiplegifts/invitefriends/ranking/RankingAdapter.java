/*
 * Adapter for the ranking list that picks a row layout per DisplayItem type through its delegates:
 * head row, section title, ranking entry and a no-ranking-data footer.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import android.content.Context;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.InviteFriendsFootNoRankingDataDelegate;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.InviteFriendsRankingListDelegate;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * 排行榜的 adapter
 */

public class RankingAdapter extends BaseListDelegationAdapter<DisplayItem> {

    public RankingAdapter(Context context) {
        super(context);
        // Each delegate is given the same context, and the two ranking delegates cast it to
        // Activity, so the adapter must be built with an Activity.
        delegatesManager.addDelegate(new RankingHeadDelegate(context));
        delegatesManager.addDelegate(new RankingTitleDelegate(context));
        delegatesManager.addDelegate(new InviteFriendsRankingListDelegate(context));
        delegatesManager.addDelegate(new InviteFriendsFootNoRankingDataDelegate(context));
    }
}
