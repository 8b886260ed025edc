/*
 * Contract for fetching the contact list as one ContactListEntity, with no arguments.
 */
package com.sj4399.terrariapeaid.data.service.contactlist;

import com.sj4399.terrariapeaid.data.model.ContactListEntity;

import rx.Observable;

public interface IContactListService {

    Observable<ContactListEntity> getContactList();
}
