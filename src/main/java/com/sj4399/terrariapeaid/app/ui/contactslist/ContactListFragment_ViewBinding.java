/*
 * Extends the base list fragment binding by also looking up the side bar view into contactsBar and
 * clearing it on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contactslist.contactsletter.SideBar;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;

public class ContactListFragment_ViewBinding<T extends ContactListFragment> extends BaseRefershListFragment_ViewBinding<T> {
  @UiThread
  public ContactListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.contactsBar = Utils.findRequiredViewAsType(source, R.id.contacts_bar, "field 'contactsBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    // target is captured into a local first, so the field can still be cleared after
    // super.unbind() runs.
    T target = this.target;

    super.unbind();

    target.contactsBar = null;
  }
}
