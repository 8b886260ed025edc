// Stand-in for Alibaba OpenIM's IYWConnectionListener (com.alibaba.mobileim, not served): told
// when the IM connection of a kit goes down or comes back.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
