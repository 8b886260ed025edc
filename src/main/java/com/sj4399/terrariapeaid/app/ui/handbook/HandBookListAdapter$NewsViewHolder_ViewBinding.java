/*
 * Fills a NewsViewHolder's iconImage and titleText from its item view and nulls both fields on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails at bind time.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class HandBookListAdapter$NewsViewHolder_ViewBinding<T extends HandBookListAdapter.NewsViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public HandBookListAdapter$NewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_handbook_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_handbook_list_item_title, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so unbinding again throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.titleText = null;

    this.target = null;
  }
}
