/*
 * Ties the contact screen's view, which receives whole ContactListEntity results, to a paging list
 * presenter base that ContactListPresenter extends.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ContactListEntity;

public interface ContactListContract {
  interface View extends TaListsView<ContactListEntity> {

  }

  abstract class ContactListBasePresenter<V extends View> extends PageListPresenter<V> {
  }
}
