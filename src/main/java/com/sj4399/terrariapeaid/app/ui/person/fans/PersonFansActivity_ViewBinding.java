/*
 * Binds and releases the activity's toolbar button field. The constructor looks the view up under
 * the given root, and unbind nulls the field and drops the activity reference.
 */
package com.sj4399.terrariapeaid.app.ui.person.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class PersonFansActivity_ViewBinding<T extends PersonFansActivity> implements Unbinder {
  protected T activity;

  @UiThread
  public PersonFansActivity_ViewBinding(T activity, View view) {
    this.activity = activity;

    // Throws if the view under this id is missing, so the activity's layout must contain it.
    activity.textToolbarDelete = Utils.findRequiredViewAsType(view, R.id.text_toolbar_delete, "field 'textToolbarDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T activity = this.activity;
    // A second unbind fails loudly instead of passing silently.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    activity.textToolbarDelete = null;

    this.activity = null;
  }
}
