/*
 * Stand-in for the login SDK's result callback (the sign-in SDK is not rebuilt). The result map
 * carries "uid", "auth_code", "refresh_token" and "username"; null means the login did not finish.
 */
package com.sj4399.terrariapeaid.extsdk.login;

import java.util.Map;

public interface OnLoginCallback {
    void onLoginResult(Map<String, String> info);
}
