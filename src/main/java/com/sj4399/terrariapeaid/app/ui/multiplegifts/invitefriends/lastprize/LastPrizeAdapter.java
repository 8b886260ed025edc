/*
 * Draws a mixed DisplayItem list by delegation. The head delegate claims LastPrizeHeadEntity rows,
 * and the list delegate claims InviteFriendsRankingListEntity rows, each through its own
 * isForViewType check.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

import android.content.Context;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class LastPrizeAdapter extends BaseListDelegationAdapter<DisplayItem> {
    public LastPrizeAdapter(Context context) {
        super(context);
        delegatesManager.addDelegate(new LastPrizeHeadDelegate(context));
        delegatesManager.addDelegate(new LastPrizeListDelegate(context));
    }
}
