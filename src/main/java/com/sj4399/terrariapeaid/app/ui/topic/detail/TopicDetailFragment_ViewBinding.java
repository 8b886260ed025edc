/*
 * On construction, binds the topic detail fragment's tab layout, pager and loading frame by id,
 * throwing if any is missing or has the wrong type. unbind nulls all three. A second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;

public class TopicDetailFragment_ViewBinding<T extends TopicDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.topic_detail_tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.topic_detail_viewpager, "field 'mViewPager'", ViewPager.class);
    // This is the view that getLoadingTargetView returns, so after unbind that method returns
    // null.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.topic_detail_loading_view, "field 'mLoadingView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewPager = null;
    target.mLoadingView = null;

    this.target = null;
  }
}
