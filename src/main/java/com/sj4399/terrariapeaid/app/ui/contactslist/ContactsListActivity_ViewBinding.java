/*
 * Binds the activity's toolbar text view and routes its clicks to onClick. The constructor finds
 * the view, casts it to TextView and sets a debouncing listener. unbind clears the field, the
 * listener and then the target, after which a second unbind throws.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class ContactsListActivity_ViewBinding<T extends ContactsListActivity> implements Unbinder {
  protected T target;

  private View textToolbarDeleteView;

  @UiThread
  public ContactsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_toolbar_delete, "field 'textToolbarDelete' and method 'onClick'");
    target.textToolbarDelete = Utils.castView(view, R.id.text_toolbar_delete, "field 'textToolbarDelete'", TextView.class);
    textToolbarDeleteView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap runs onClick once.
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

    // Removing the listener stops the view from calling into the released activity.
    textToolbarDeleteView.setOnClickListener(null);
    textToolbarDeleteView = null;

    this.target = null;
  }
}
