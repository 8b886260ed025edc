/*
 * Connects the label fragment to its inflated layout. The constructor finds the title text view
 * and the tag flow layout, failing if either is absent or of another type, and stores both on the
 * fragment. unbind nulls both fields and the target, and a second unbind throws.
 */
package com.sj4399.terrariapeaid.app.ui.person.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonLabelFragment_ViewBinding<T extends PersonLabelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonLabelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.personLabelTitle = Utils.findRequiredViewAsType(source, R.id.person_label_title, "field 'personLabelTitle'", TextView.class);
    target.personLabelTagview = Utils.findRequiredViewAsType(source, R.id.person_label_tagview, "field 'personLabelTagview'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personLabelTitle = null;
    target.personLabelTagview = null;

    this.target = null;
  }
}
