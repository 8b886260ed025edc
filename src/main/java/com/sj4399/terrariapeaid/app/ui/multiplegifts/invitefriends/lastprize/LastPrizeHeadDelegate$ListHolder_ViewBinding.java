/*
 * Binds the two header TextViews of LastPrizeHeadDelegate.ListHolder by view id.
 * findRequiredViewAsType fails if either view is missing or has the wrong type. unbind nulls both
 * fields and then the target, so the holder no longer holds the views.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class LastPrizeHeadDelegate$ListHolder_ViewBinding<T extends LastPrizeHeadDelegate.ListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LastPrizeHeadDelegate$ListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.last_prize_tips_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.last_prize_content_tv, "field 'mContentTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mContentTv = null;

    this.target = null;
  }
}
