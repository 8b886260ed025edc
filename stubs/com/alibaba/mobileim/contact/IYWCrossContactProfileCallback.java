// Stand-in for Alibaba OpenIM's IYWCrossContactProfileCallback (com.alibaba.mobileim, not
// served): the app supplies the contacts' names and avatars through it.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {
    Intent onShowProfileActivity(String userId, String appKey);

    void updateContactInfo(Contact contact);

    IYWContact onFetchContactInfo(String userId, String appKey);
}
