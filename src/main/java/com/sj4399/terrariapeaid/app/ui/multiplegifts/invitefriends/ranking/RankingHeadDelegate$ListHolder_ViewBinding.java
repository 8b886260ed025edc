/*
 * Connects the six views of the ranking head row to the fields of RankingHeadDelegate.ListHolder
 * by resource id. The constructor looks up each id in the inflated row and casts it to the field's
 * type, and ButterKnife's findRequiredViewAsType throws if an id is missing or has another type.
 * unbind clears every field and the stored target, so a second call fails.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class RankingHeadDelegate$ListHolder_ViewBinding<T extends RankingHeadDelegate.ListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RankingHeadDelegate$ListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.inviteFriendsRankingTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_tv, "field 'inviteFriendsRankingTv'", TextView.class);
    target.inviteFriendsRankingIconImg = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_icon_img, "field 'inviteFriendsRankingIconImg'", CircleImageView.class);
    target.inviteFriendsRankingTitleTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_title_tv, "field 'inviteFriendsRankingTitleTv'", TextView.class);
    target.inviteFriendsRankingValueTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_value_tv, "field 'inviteFriendsRankingValueTv'", TextView.class);
    // The field name expectedTv differs from its id invite_friends_ranking_expected_tv, and the
    // description string names the field.
    target.expectedTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_expected_tv, "field 'expectedTv'", TextView.class);
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_follow_tv, "field 'mFollowTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteFriendsRankingTv = null;
    target.inviteFriendsRankingIconImg = null;
    target.inviteFriendsRankingTitleTv = null;
    target.inviteFriendsRankingValueTv = null;
    target.expectedTv = null;
    target.mFollowTv = null;

    this.target = null;
  }
}
