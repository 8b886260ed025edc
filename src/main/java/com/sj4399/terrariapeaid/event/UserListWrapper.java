/*
 * Wraps a UserMode list in a public field, so callers can both read and replace the reference.
 */
package com.sj4399.terrariapeaid.event;

import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;

import java.util.List;

public class UserListWrapper {
    public List<UserMode> users;

    public UserListWrapper(List<UserMode> users) {
        this.users = users;
    }
}
