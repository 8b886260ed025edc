/*
 * Exposes UserManager to web page scripts: a login check, login and logout, the current user's
 * details and the device ID.
 */
package com.sj4399.terrariapeaid.app.ui.web.jsinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.DeviceIdManager;

/**
 * 描述：登录相关的js接口
 */

public class LoginJsInterface {
    public static final String INTERFACE_NAME = "terrariaUserInterface";

    /**
     * Passed to UserManager.login as the host for the login flow.
     */
    private Activity activity;

    public LoginJsInterface(Activity host) {
        activity = host;
    }

    @JavascriptInterface
    public boolean isLogin() {
        return UserManager.getInstance().isLoggedIn();
    }

    @JavascriptInterface
    public void login() {
        UserManager.getInstance().login(activity);
    }

    @JavascriptInterface
    public void logout() {
        UserManager.getInstance().logoutAndNotify();
    }

    @JavascriptInterface
    public String getUserInfo() {
        UserEntity loginUser = UserManager.getInstance().getCurrentUser();
        StringBuilder info = new StringBuilder();
        if (loginUser != null) {
            info.append(loginUser.userId)
                    .append("|")
                    .append(loginUser.userName)
                    .append("|")
                    .append(loginUser.appToken)
                    .append("|")
                    .append(loginUser.expiredTime);
        }
        return info.toString();
    }

    @JavascriptInterface
    public String getDeviceUuid() {
        return DeviceIdManager.getInstance().getDeviceId();
    }
}
