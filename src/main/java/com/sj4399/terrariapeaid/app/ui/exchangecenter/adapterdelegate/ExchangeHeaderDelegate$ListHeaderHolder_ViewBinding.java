/*
 * Binds the header text and top divider views of an ExchangeHeaderDelegate.ListHeaderHolder from
 * its item view, and clears them again on unbind. The constructor looks up each view by id and
 * type and fails if either is missing; unbind nulls both fields and the target.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class ExchangeHeaderDelegate$ListHeaderHolder_ViewBinding<T extends ExchangeHeaderDelegate.ListHeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeHeaderDelegate$ListHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.exchange_header_text, "field 'mHeaderText'", TextView.class);
    target.mHeaderDivider = Utils.findRequiredViewAsType(source, R.id.exchange_header_divider_top, "field 'mHeaderDivider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderText = null;
    target.mHeaderDivider = null;

    this.target = null;
  }
}
