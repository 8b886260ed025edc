/*
 * Binds the dress-up screen's views into a DressUpActivity and later releases them. The
 * constructor looks up each view by id inside the given root view and writes it into the matching
 * field on the activity. unbind() sets those fields back to null. It can run only once per
 * binding, because it clears the stored target and throws if it finds that target already gone.
 */
package com.sj4399.terrariapeaid.app.ui.dressup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class DressUpActivity_ViewBinding<T extends DressUpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DressUpActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind() can null the same fields later; while it is non-null the
    // bindings count as live.
    this.target = target;

    // Each lookup searches source by id and casts to the given class; a view that is missing or of
    // another type makes the call throw, naming the quoted field in the message.
    target.mDressupIcon = Utils.findRequiredViewAsType(source, R.id.dressup_activity_icon, "field 'mDressupIcon'", CircleImageView.class);
    target.mDressupDressup = Utils.findRequiredViewAsType(source, R.id.dressup_activity_header_dressup, "field 'mDressupDressup'", ImageView.class);
    target.mDressupCancelBtn = Utils.findRequiredViewAsType(source, R.id.dressup_activity_cancel_btn, "field 'mDressupCancelBtn'", TextView.class);
    target.mDressupBackground = Utils.findRequiredViewAsType(source, R.id.dressup_activity_background, "field 'mDressupBackground'", ImageView.class);
    target.mGoExchangeBtn = Utils.findRequiredViewAsType(source, R.id.dressup_activity_go_exchange_btn, "field 'mGoExchangeBtn'", TextView.class);
    // This field is looked up without a type, so any kind of view with that id is accepted.
    target.mChangeHeadBtn = Utils.findRequiredView(source, R.id.dressup_activity_change_header_cover, "field 'mChangeHeadBtn'");
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.dressup_activity_app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.dressup_activity_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.dressup_activity_collapsing_toolbar, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mContextLayout = Utils.findRequiredViewAsType(source, R.id.dressup_activity, "field 'mContextLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this check with target already null, so repeated unbinding fails
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDressupIcon = null;
    target.mDressupDressup = null;
    target.mDressupCancelBtn = null;
    target.mDressupBackground = null;
    target.mGoExchangeBtn = null;
    target.mChangeHeadBtn = null;
    target.mAppBar = null;
    target.mToolbarTitle = null;
    target.mToolbarLayout = null;
    target.mContextLayout = null;

    // Clearing the reference drops this object's hold on the activity and arms the check at the
    // top for any later call.
    this.target = null;
  }
}
