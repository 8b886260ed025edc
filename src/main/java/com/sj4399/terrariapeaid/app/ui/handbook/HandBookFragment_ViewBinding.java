/*
 * Binds the mTabClassification RecyclerView of a HandBookFragment from its root view, and unbinds
 * it by nulling the field. findRequiredViewAsType fails if the id is absent or not a RecyclerView.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class HandBookFragment_ViewBinding<T extends HandBookFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HandBookFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabClassification = Utils.findRequiredViewAsType(source, R.id.handbook_tab_classification, "field 'mTabClassification'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabClassification = null;

    this.target = null;
  }
}
