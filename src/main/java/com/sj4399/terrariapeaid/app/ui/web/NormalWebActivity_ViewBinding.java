/*
 * Binds NormalWebActivity's share button for ButterKnife. The constructor finds the required
 * ImageButton in source and assigns it to mSharebtn, and unbind clears it.
 */
package com.sj4399.terrariapeaid.app.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class NormalWebActivity_ViewBinding<T extends NormalWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NormalWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSharebtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_contribution_goto_mycontribution, "field 'mSharebtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSharebtn = null;
  }
}
