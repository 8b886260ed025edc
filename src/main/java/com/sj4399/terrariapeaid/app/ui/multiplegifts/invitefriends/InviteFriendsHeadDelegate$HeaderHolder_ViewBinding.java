/*
 * Connects each view field of an invite-friends header holder to its view in an inflated row, and
 * later clears those fields. The constructor looks up every view in the given root by resource id
 * and writes it into the holder. unbind nulls the same fields and drops the holder reference, so
 * it can succeed only once per binding.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class InviteFriendsHeadDelegate$HeaderHolder_ViewBinding<T extends InviteFriendsHeadDelegate.HeaderHolder> implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public InviteFriendsHeadDelegate$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view cannot be cast to the requested class. The quoted field name is used in that message.
    target.mPrizeTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_prize_tv, "field 'mPrizeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_detail_tv, "field 'mDetailTv'", TextView.class);
    target.mExchangeQCoins = Utils.findRequiredViewAsType(source, R.id.invite_friends_exchange_q_tv, "field 'mExchangeQCoins'", TextView.class);
    target.mPeriodTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_period_tv, "field 'mPeriodTv'", TextView.class);
    target.mBoostTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_boost_tv, "field 'mBoostTv'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.invite_friends_progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mToInviteTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_invite_tv, "field 'mToInviteTv'", TextView.class);
    // This field and mRuleTv are looked up as FrameLayout to match their declared type in the
    // holder, even though their names end in Tv.
    target.mLastPrizeTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_last_prize_tv, "field 'mLastPrizeTv'", FrameLayout.class);
    target.mRuleTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_rule_tv, "field 'mRuleTv'", FrameLayout.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_tips_tv, "field 'mTipsTv'", TextView.class);
    target.mFriendshipTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_mine_friendship_tv, "field 'mFriendshipTv'", TextView.class);
    target.mRankingTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_mine_ranking_tv, "field 'mRankingTv'", TextView.class);
    target.mInviteTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_mine_invite_tv, "field 'mInviteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrizeTv = null;
    target.mTitleTv = null;
    target.mDetailTv = null;
    target.mExchangeQCoins = null;
    target.mPeriodTv = null;
    target.mBoostTv = null;
    target.mProgressbar = null;
    target.mToInviteTv = null;
    target.mLastPrizeTv = null;
    target.mRuleTv = null;
    target.mTipsTv = null;
    target.mFriendshipTv = null;
    target.mRankingTv = null;
    target.mInviteTv = null;

    // Releases this binding's reference to the holder, and makes any repeated unbind fail at the
    // null check above.
    this.target = null;
  }
}
