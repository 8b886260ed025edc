/*
 * Replaces the WebView cookie store with the given cookies, or empties it. syncCookies first
 * removes every stored cookie. Then, for each raw string that contains the forum domain, it splits
 * the string on semicolons and sets each piece against the forum URL. Strings without that domain
 * are dropped. Both methods create the sync manager before use and end with sync.
 */
package com.sj4399.terrariapeaid.util;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

import java.util.HashSet;

public class CookieUtils {

    public static void syncCookies(HashSet<String> cookies) {
        CookieSyncManager.createInstance(TerriaPeAidApp.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        for (String rawCookie : cookies) {
            if (rawCookie.contains(".site.example")) {
                String cs[] = rawCookie.split(";");
                for (String c : cs) {
                    cookieManager.setCookie("http://bbs.site.example", c);
                }
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除 Cookie
     */
    public static void clearCookies() {
        CookieSyncManager.createInstance(TerriaPeAidApp.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

}
