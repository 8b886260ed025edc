/*
 * Binds the toolbar delete TextView into MyCollectActivity when constructed and clears it on
 * unbind. A second unbind throws IllegalStateException, because target is nulled after the first.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails when constructed if the layout has no text_toolbar_delete view.
    target.mToolbarDeleteText = Utils.findRequiredViewAsType(source, R.id.text_toolbar_delete, "field 'mToolbarDeleteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarDeleteText = null;

    this.target = null;
  }
}
