/*
 * Binds an AtViewHolder's text view and delete icon from its item view, and clears both on unbind.
 * Unbind can run only once, and afterwards the binding holds no target.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class MomentNormalItemAtAdapter$AtViewHolder_ViewBinding<T extends MomentNormalItemAtAdapter.AtViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MomentNormalItemAtAdapter$AtViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // field description names the field in that error.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_moment_home_item_at, "field 'mTextView'", TextView.class);
    target.mIvAtDelte = Utils.findRequiredViewAsType(source, R.id.image_moment_publish_at_delete, "field 'mIvAtDelte'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mIvAtDelte = null;

    this.target = null;
  }
}
