/*
 * Connects a VideoSortActivity to its retry text, loading panel and error panel by resource id,
 * and clears them on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoSortActivity_ViewBinding<T extends VideoSortActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoSortActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the activity layout lacks one of these ids or the view has
    // another type, so the activity's layout must contain all three.
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.text_lce_error_retry, "field 'mRetry'", TextView.class);
    target.mLoadingContent = Utils.findRequiredViewAsType(source, R.id.video_sort_menu_loading, "field 'mLoadingContent'", LinearLayout.class);
    target.mErrorContent = Utils.findRequiredViewAsType(source, R.id.video_sort_menu_error, "field 'mErrorContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's null checks on mLoadingContent and mErrorContent keep late
    // request callbacks from failing.
    target.mRetry = null;
    target.mLoadingContent = null;
    target.mErrorContent = null;

    this.target = null;
  }
}
