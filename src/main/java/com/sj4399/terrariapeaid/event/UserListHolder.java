/*
 * Holds a list of UserMode behind a getter with no setter; the same list object is returned, so
 * callers share and can modify its contents.
 */
package com.sj4399.terrariapeaid.event;

import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;

import java.util.List;

/**
 *  Class:返回用户列表绑定实体类
 */

public class UserListHolder {

    private List<UserMode> users;

    public List<UserMode> getUsers() {
        return users;
    }

    public UserListHolder(List<UserMode> users) {
        this.users = users;
    }
}
