/*
 * Fills the activity's three bottom-menu view fields from the inflated layout and clears them
 * again on unbind. Utils.findRequiredViewAsType fails if a view is missing or has a different
 * type.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class MyResourcesActivity_ViewBinding<T extends MyResourcesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyResourcesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBottomMenu = Utils.findRequiredViewAsType(source, R.id.rlayout_menu_bottom_delete, "field 'mBottomMenu'", RelativeLayout.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.text_menu_bottom_delete, "field 'mDeleteBtn'", TextView.class);
    target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.text_menu_bottom_select_all, "field 'mSelectAllBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once. The target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomMenu = null;
    target.mDeleteBtn = null;
    target.mSelectAllBtn = null;

    this.target = null;
  }
}
