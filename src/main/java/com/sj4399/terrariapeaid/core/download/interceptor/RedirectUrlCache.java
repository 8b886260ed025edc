/*
 * Process-wide map from an original download URL to its rewritten mirror URL. put overwrites any
 * earlier entry, and get returns null when there is none.
 */
package com.sj4399.terrariapeaid.core.download.interceptor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 重定向 Cache
 */
public class RedirectUrlCache {
    /**
     * The synchronized wrapper lets concurrent network threads share it, and nothing here removes
     * entries.
     */
    private static Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());

    public static void putRedirect(String originUrl, String redirect) {
        cache.put(originUrl, redirect);
    }

    public static String getRedirect(String originUrl) {
        return cache.get(originUrl);
    }
}
