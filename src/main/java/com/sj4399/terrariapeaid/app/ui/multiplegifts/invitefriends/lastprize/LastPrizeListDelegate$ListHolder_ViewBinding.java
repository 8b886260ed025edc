/*
 * Binds the seven views of a ranking row in LastPrizeListDelegate.ListHolder by view id. Each view
 * goes through findRequiredViewAsType, which fails if the view is absent or has the wrong type.
 * unbind clears every field and then the target, so it can succeed only once per binding.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class LastPrizeListDelegate$ListHolder_ViewBinding<T extends LastPrizeListDelegate.ListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LastPrizeListDelegate$ListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.inviteFriendsRankingTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_tv, "field 'inviteFriendsRankingTv'", TextView.class);
    target.inviteFriendsRankingIconImg = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_icon_img, "field 'inviteFriendsRankingIconImg'", CircleImageView.class);
    target.inviteFriendsRankingTitleTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_title_tv, "field 'inviteFriendsRankingTitleTv'", TextView.class);
    target.inviteFriendsRankingValueTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_value_tv, "field 'inviteFriendsRankingValueTv'", TextView.class);
    // The expectedTv field is filled from the invite_friends_ranking_expected_tv id, whose name
    // differs from the field name. The quoted text is what an error would report.
    target.expectedTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_expected_tv, "field 'expectedTv'", TextView.class);
    target.inviteFriendsPrizeValueTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_prize_value_tv, "field 'inviteFriendsPrizeValueTv'", TextView.class);
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_follow_tv, "field 'mFollowTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteFriendsRankingTv = null;
    target.inviteFriendsRankingIconImg = null;
    target.inviteFriendsRankingTitleTv = null;
    target.inviteFriendsRankingValueTv = null;
    target.expectedTv = null;
    target.inviteFriendsPrizeValueTv = null;
    target.mFollowTv = null;

    // The target is dropped last, because the field clears above go through it.
    this.target = null;
  }
}
