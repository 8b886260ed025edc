/*
 * Connects the title TextView of a ranking section row to RankingTitleDelegate.ListHolder by id.
 * unbind clears the field and the target.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class RankingTitleDelegate$ListHolder_ViewBinding<T extends RankingTitleDelegate.ListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RankingTitleDelegate$ListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.invite_friends_ranking_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;

    this.target = null;
  }
}
