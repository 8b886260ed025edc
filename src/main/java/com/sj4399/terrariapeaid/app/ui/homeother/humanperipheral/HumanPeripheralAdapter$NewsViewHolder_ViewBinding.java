/*
 * ButterKnife binding for the human-peripheral list's view holder. The constructor finds the icon
 * ImageView and the title TextView inside the item view and stores them in the holder's fields.
 * unbind clears those fields and then the stored target.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.humanperipheral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class HumanPeripheralAdapter$NewsViewHolder_ViewBinding<T extends HumanPeripheralAdapter.NewsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HumanPeripheralAdapter$NewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_pt_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_pt_list_item_title, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.titleText = null;

    this.target = null;
  }
}
