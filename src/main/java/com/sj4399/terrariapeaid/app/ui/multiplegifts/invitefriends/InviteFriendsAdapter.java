/*
 * Builds the invite-friends list adapter by registering four row delegates (head, ranking entry, a
 * "more" footer and a no-ranking-data footer) on the inherited delegates manager.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import android.content.Context;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class InviteFriendsAdapter extends BaseListDelegationAdapter<DisplayItem> {
    public InviteFriendsAdapter(Context context) {
        super(context);
        // Each row is handled by whichever delegate accepts its DisplayItem type; the two footer
        // delegates split on EmptyEntity versus EmptyItemEntity.
        delegatesManager.addDelegate(new InviteFriendsHeadDelegate(context));
        delegatesManager.addDelegate(new InviteFriendsRankingListDelegate(context));
        delegatesManager.addDelegate(new InviteFriendsFootDelegate(context));
        delegatesManager.addDelegate(new InviteFriendsFootNoRankingDataDelegate(context));
    }
}
