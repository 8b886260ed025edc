// Stand-in for Alibaba OpenIM's Contact (com.alibaba.mobileim, not served): the IM's own contact
// record.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContact;

public class Contact implements IYWContact {
    private final String userId;
    private final String appKey;
    private final String showName;

    public Contact(String userId, String appKey, String showName) {
        this.userId = userId;
        this.appKey = appKey;
        this.showName = showName;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
