// Stand-in for Alibaba OpenIM's IYWLoginService (com.alibaba.mobileim, not served): logs a kit's
// user in and out of the in-memory IM.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    private final YWIMKit kit;
    private boolean loggedIn;

    IYWLoginService(YWIMKit kit) {
        this.kit = kit;
    }

    /**
     * Only the user id is compared, never the password, unlike OpenIM, which authenticates with
     * its server.
     */
    public void login(final YWLoginParam param, final IWxCallback callback) {
        YWIMCore.post(() -> {
            if (!kit.getUserId().equals(param.getUserId())) {
                callback.onError(-1, "账号与IMKit不符");
                return;
            }
            loggedIn = true;
            callback.onSuccess();
        });
    }

    public void logout(final IWxCallback callback) {
        YWIMCore.post(() -> {
            if (loggedIn) {
                loggedIn = false;
                kit.getIMCore().notifyDisconnect(0, "logout");
            }
            callback.onSuccess();
        });
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
