/*
 * On construction, looks up the activity's ten header and toolbar views by id and writes them into
 * its fields. unbind then nulls every one, so the activity no longer holds the views. Each lookup
 * throws if its id is missing or the view has the wrong type. unbind may run once only; after that
 * the target is null and another call throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.topicDetailIcon = Utils.findRequiredViewAsType(source, R.id.topic_detail_icon, "field 'topicDetailIcon'", ImageView.class);
    target.topicDetailTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_title, "field 'topicDetailTitle'", TextView.class);
    target.topicDetailJoinNum = Utils.findRequiredViewAsType(source, R.id.topic_detail_join_num, "field 'topicDetailJoinNum'", TextView.class);
    target.topicDetailDesc = Utils.findRequiredViewAsType(source, R.id.topic_detail_desc, "field 'topicDetailDesc'", TextView.class);
    // The divider is fetched as a plain View, so no type check applies to it.
    target.topicDetailDivider = Utils.findRequiredView(source, R.id.topic_detail_home_divider, "field 'topicDetailDivider'");
    target.topicDetailBackground = Utils.findRequiredViewAsType(source, R.id.topic_detail_background, "field 'topicDetailBackground'", ImageView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.topic_detail_app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.topic_detail_collapsing_toolbar, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mEditTopicBtn = Utils.findRequiredViewAsType(source, R.id.topic_detail_edit_btn, "field 'mEditTopicBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one clears target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicDetailIcon = null;
    target.topicDetailTitle = null;
    target.topicDetailJoinNum = null;
    target.topicDetailDesc = null;
    target.topicDetailDivider = null;
    target.topicDetailBackground = null;
    target.mAppBar = null;
    // After this the activity's app-bar listener finds a null title and skips it.
    target.mToolbarTitle = null;
    target.mToolbarLayout = null;
    target.mEditTopicBtn = null;

    // Clearing the reference is what makes a repeated unbind fail the guard above.
    this.target = null;
  }
}
