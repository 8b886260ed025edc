// Stand-in for Alibaba OpenIM's YWProfileInfo (com.alibaba.mobileim, not served): a user's
// profile as fetchUserProfile reports it.
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
    public String userId;
    public String nick;
}
