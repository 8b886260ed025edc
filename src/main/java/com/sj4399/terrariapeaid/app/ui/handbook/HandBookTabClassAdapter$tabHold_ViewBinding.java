/*
 * Binds the tab holder's title TextView from its item view and clears that field again on unbind;
 * the constructor must run first, and unbind may be called only once.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class HandBookTabClassAdapter$tabHold_ViewBinding<T extends HandBookTabClassAdapter.tabHold> implements Unbinder {
  protected T target;

  @UiThread
  public HandBookTabClassAdapter$tabHold_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.handbook_tab_title, "field 'mTabTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabTitle = null;

    this.target = null;
  }
}
