// Stand-in for Alibaba OpenIM's YWLoginParam (com.alibaba.mobileim, not served): who logs in.
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    /**
     * Never read, unlike OpenIM, which authenticates with this password.
     */
    private final String password;
    private boolean autoLogin;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    String getUserId() {
        return userId;
    }
}
