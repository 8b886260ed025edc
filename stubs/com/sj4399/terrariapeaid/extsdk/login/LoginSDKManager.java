/*
 * Stand-in for the app's wrapper over the sign-in SDK, which is not rebuilt: no login screen is
 * shown; doLogin answers at once with the local test account that the server stand-in knows
 * (uid 10001, user name "tester", code/token "token-10001").
 */
package com.sj4399.terrariapeaid.extsdk.login;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LoginSDKManager {
    private static final LoginSDKManager instance = new LoginSDKManager();

    public static LoginSDKManager getInstance() {
        return instance;
    }

    /**
     * 本地账号无需初始化
     */
    public void init(Context context) {
    }

    public void doLogin(Activity activity, OnLoginCallback callback) {
        Map<String, String> info = new HashMap<>();
        info.put("uid", "10001");
        info.put("username", "tester");
        info.put("auth_code", "token-10001");
        info.put("refresh_token", "token-10001");
        callback.onLoginResult(info);
    }
}
