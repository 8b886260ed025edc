/*
 * Loads the whole contact list in one request and passes it to the view. A result with both lists
 * empty becomes null, which the view shows as empty. A failure shows either a not-logged-in
 * message or a network error. The loading flag drops calls that arrive while a request is running.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.ContactListEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class ContactListPresenter extends ContactListContract.ContactListBasePresenter<ContactListContract.View> {
  private boolean loading;

  @Override
  public void loadPage(int page) {
    // A call made during a load returns at once and steps this.page back by one.
    if (loading) {
      --this.page;
      return;
    }
    loading = true;

    addSubscription(
        ServiceLocator.getContactListService()
            .getContactList()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new ResultSubscriber<ContactListEntity>() {
              @Override
              public void onSuccess(ContactListEntity data) {
                // Both callbacks call loadCompleted and clear loading, so a later request can run
                // again.
                view.loadCompleted();
                loading = false;
                if (data.getRelationList().isEmpty() && data.getNewRelation().isEmpty()) {
                  view.showNewListData(null);
                } else {
                  view.showNewListData(data);
                }
              }

              @Override
              public void onFailure(int code, String msg) {
                loading = false;
                view.loadCompleted();
                // The failure message is checked for the not-logged-in text to choose between the
                // login notice and the network error view.
                if (msg.contains("未登录")) {
                  view.showEmpty("账号未登录", "");
                } else {
                  view.showNetError();
                }
              }
            }));
  }
}
