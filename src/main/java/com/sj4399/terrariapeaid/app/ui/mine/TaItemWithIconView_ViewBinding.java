/*
 * Assigns TaItemWithIconView's icon, title and trailing image fields from its inflated children,
 * and clears them in unbind. It is reached through ButterKnife.bind in the view's init; a missing
 * or wrongly typed child makes the constructor throw, and a second unbind throws because target is
 * already null.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class TaItemWithIconView_ViewBinding<T extends TaItemWithIconView> implements Unbinder {
  protected T target;

  @UiThread
  public TaItemWithIconView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIconImage = Utils.findRequiredViewAsType(source, R.id.image_item_icon, "field 'mIconImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mGotoImage = Utils.findRequiredViewAsType(source, R.id.image_item_icon_goto, "field 'mGotoImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconImage = null;
    target.mTitleText = null;
    target.mGotoImage = null;

    this.target = null;
  }
}
