/*
 * Fills and clears the six view fields of a ranking row holder. The constructor looks up each id
 * in the row's view and assigns the result to the matching holder field.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, so every id
 * must exist in the row layout. unbind nulls each field and then the target, so an instance binds
 * once and unbinds once.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class InviteFriendsRankingListDelegate$ListHolder_ViewBinding<T extends InviteFriendsRankingListDelegate.ListHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public InviteFriendsRankingListDelegate$ListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.inviteFriendsRankingTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_tv, "field 'inviteFriendsRankingTv'", TextView.class);
        target.inviteFriendsRankingIconImg = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_icon_img, "field 'inviteFriendsRankingIconImg'", CircleImageView.class);
        target.inviteFriendsRankingTitleTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_title_tv, "field 'inviteFriendsRankingTitleTv'", TextView.class);
        target.inviteFriendsRankingValueTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_value_tv, "field 'inviteFriendsRankingValueTv'", TextView.class);
        target.expectedTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_expected_tv, "field 'expectedTv'", TextView.class);
        target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_follow_tv, "field 'mFollowTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inviteFriendsRankingTv = null;
        target.inviteFriendsRankingIconImg = null;
        target.inviteFriendsRankingTitleTv = null;
        target.inviteFriendsRankingValueTv = null;
        target.expectedTv = null;
        target.mFollowTv = null;

        // Dropping the target lets the holder be released and arms the check above.
        this.target = null;
    }
}
