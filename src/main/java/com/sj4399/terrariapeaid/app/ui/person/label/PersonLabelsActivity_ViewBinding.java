/*
 * Wires the labels activity to its layout. The constructor finds the toolbar button, stores it as
 * the activity's text field, and keeps the view so unbind can detach the listener. Taps reach
 * onClick through a debouncing listener that drops rapid repeat taps. unbind clears the field, the
 * listener and the target, and throws if called twice.
 */
package com.sj4399.terrariapeaid.app.ui.person.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class PersonLabelsActivity_ViewBinding<T extends PersonLabelsActivity> implements Unbinder {
  protected T target;

  private View deleteView;

  @UiThread
  public PersonLabelsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_toolbar_delete, "field 'textToolbarDelete' and method 'onClick'");
    target.textToolbarDelete = Utils.castView(view, R.id.text_toolbar_delete, "field 'textToolbarDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textToolbarDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
