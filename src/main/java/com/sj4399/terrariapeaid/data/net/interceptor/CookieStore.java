/*
 * Persists cookie strings in the CookiePersistence shared preferences, one entry per cookie keyed
 * by the MD5 of its full text.
 */
package com.sj4399.terrariapeaid.data.net.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.a4399.axe.framework.tools.util.crypto.Md5Utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class CookieStore {
    private SharedPreferences prefs;

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public HashSet<String> loadCookies() {
        HashSet<String> cookies = new HashSet<String>();
        Map<String, ?> prefsMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Every value is cast to String, which matches what saveCookies writes.
            cookies.add((String) entry.getValue());
        }
        return cookies;
    }

    public void saveCookies(Collection<String> cookies) {
        SharedPreferences.Editor prefEditor = prefs.edit();
        for (String cookie : cookies) {
            // Identical cookie text hashes to the same key, so saving a duplicate overwrites
            // rather than adds.
            String key_md5 = Md5Utils.md5(cookie);
            prefEditor.putString(key_md5, cookie);
        }
        prefEditor.apply();
    }

    public void clearCookies() {
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.clear();
        // commit blocks until the clear is written, unlike the apply used in saveCookies.
        prefEditor.commit();
    }
}
