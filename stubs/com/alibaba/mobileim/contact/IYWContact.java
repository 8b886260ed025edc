// Stand-in for Alibaba OpenIM's IYWContact (com.alibaba.mobileim, not served): a contact as the
// IM shows it.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getAppKey();

    String getAvatarPath();

    String getShowName();

    String getUserId();
}
