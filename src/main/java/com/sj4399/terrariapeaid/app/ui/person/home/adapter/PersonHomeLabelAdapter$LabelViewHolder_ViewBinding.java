/*
 * Connects a label row holder to its inflated view. The constructor looks up the required tag text
 * view in the source and stores it on the holder. unbind clears that reference and the target, and
 * throws if the bindings were already cleared.
 */
package com.sj4399.terrariapeaid.app.ui.person.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class PersonHomeLabelAdapter$LabelViewHolder_ViewBinding<T extends PersonHomeLabelAdapter.LabelViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonHomeLabelAdapter$LabelViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tagtext_person_lable, "field 'mTagTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagTextView = null;

    this.target = null;
  }
}
