/*
 * Wires HomeActivity's toolbar, tab host and guide icon fields to views in the source hierarchy,
 * and routes clicks on five toolbar views to HomeActivity.onClick. The constructor keeps each
 * clickable view in a private field, so unbind can clear its listener as well as the activity's
 * fields. unbind may run only once and throws on a second call.
 */
package com.sj4399.terrariapeaid.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaFragmentTabHost;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept only so that unbind can remove their listeners; views without a click
   * handler are not stored here.
   */
  private View searchFriendView;

  private View mineSettingView;

  private View messageView;

  private View topBarSearchView;

  private View menuIconView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and the message names both the field and
    // onClick so the failing binding can be identified.
    view = Utils.findRequiredView(source, R.id.image_toolbar_moment_search, "field 'mSearchFriend' and method 'onClick'");
    target.mSearchFriend = Utils.castView(view, R.id.image_toolbar_moment_search, "field 'mSearchFriend'", ImageView.class);
    searchFriendView = view;
    // Butter Knife's debouncing listener drops a further click that arrives before the previous
    // click's queued reset runs, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_toolbar_setting, "field 'mMineSetting' and method 'onClick'");
    target.mMineSetting = Utils.castView(view, R.id.image_toolbar_setting, "field 'mMineSetting'", ImageView.class);
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message badge, tab host and guide icon take no clicks, so each is found and cast in one
    // step.
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.text_toolbar_moment_message_count, "field 'mMessageCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_moment_home_message, "field 'mRlMeaage' and method 'onClick'");
    target.mRlMeaage = Utils.castView(view, R.id.rl_moment_home_message, "field 'mRlMeaage'", RelativeLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_toolbar_search, "field 'mHomeTopBarSearch' and method 'onClick'");
    target.mHomeTopBarSearch = Utils.castView(view, R.id.rlayout_toolbar_search, "field 'mHomeTopBarSearch'", TextView.class);
    topBarSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", TaFragmentTabHost.class);
    view = Utils.findRequiredView(source, R.id.image_toolbar_menu_icon, "field 'mToolbarMenuIcon' and method 'onClick'");
    target.mToolbarMenuIcon = Utils.castView(view, R.id.image_toolbar_menu_icon, "field 'mToolbarMenuIcon'", ImageView.class);
    menuIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSignGuideIcon = Utils.findRequiredViewAsType(source, R.id.app_home_sign_guide, "field 'mSignGuideIcon'", FrameLayout.class);
  }

  /**
   * Clears the activity fields first, then detaches and drops each stored listener, and nulls
   * target last so that a repeat call hits the already-cleared check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchFriend = null;
    target.mMineSetting = null;
    target.mMessageCount = null;
    target.mRlMeaage = null;
    target.mHomeTopBarSearch = null;
    target.mTabHost = null;
    target.mToolbarMenuIcon = null;
    target.mSignGuideIcon = null;

    // Removing the listeners stops these views from calling back into the unbound activity.
    searchFriendView.setOnClickListener(null);
    searchFriendView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    topBarSearchView.setOnClickListener(null);
    topBarSearchView = null;
    menuIconView.setOnClickListener(null);
    menuIconView = null;

    this.target = null;
  }
}
