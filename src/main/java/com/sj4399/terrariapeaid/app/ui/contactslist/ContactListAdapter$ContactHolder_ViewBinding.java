/*
 * Connects one contact row's view fields to their views and later releases them. The constructor
 * looks up each required view by id inside the row and stores it on the holder. unbind() nulls
 * those fields and then drops the holder reference, so each binding can be unbound only once.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class ContactListAdapter$ContactHolder_ViewBinding<T extends ContactListAdapter.ContactHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContactListAdapter$ContactHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.contactItemRecentlycontact = Utils.findRequiredViewAsType(source, R.id.contact_item_recentlycontact, "field 'contactItemRecentlycontact'", TextView.class);
    target.contactItemFirstletter = Utils.findRequiredViewAsType(source, R.id.contact_item_firstletter, "field 'contactItemFirstletter'", TextView.class);
    target.contactItemUserface = Utils.findRequiredViewAsType(source, R.id.contact_item_userface, "field 'contactItemUserface'", CircleImageView.class);
    target.contactItemUsername = Utils.findRequiredViewAsType(source, R.id.contact_item_username, "field 'contactItemUsername'", TextView.class);
    target.contactItemCheckbox = Utils.findRequiredViewAsType(source, R.id.contact_item_checkbox, "field 'contactItemCheckbox'", TextView.class);
    target.contactListItem = Utils.findRequiredViewAsType(source, R.id.contact_list_item, "field 'contactListItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactItemRecentlycontact = null;
    target.contactItemFirstletter = null;
    target.contactItemUserface = null;
    target.contactItemUsername = null;
    target.contactItemCheckbox = null;
    target.contactListItem = null;

    this.target = null;
  }
}
