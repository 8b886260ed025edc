/*
 * Binds the tab holder's title view by id and clears it on unbind. A second unbind throws, because
 * the stored target is already null.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoSortTabClassAdapter$tabHold_ViewBinding<T extends VideoSortTabClassAdapter.tabHold> implements Unbinder {
  protected T target;

  @UiThread
  public VideoSortTabClassAdapter$tabHold_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.handbook_tab_title, "field 'mTabTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard stops a second unbind from running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabTitle = null;

    this.target = null;
  }
}
