/*
 * Builds signed relative URLs: buildSignedUrl merges caller params with version and timestamp,
 * computeSign hashes them, and appendParams writes the query. The hash covers raw values while the
 * query carries them URL-encoded, and buildSignedUrlWithExtra adds unsigned pairs after sign.
 */
package com.sj4399.terrariapeaid.data.remote;

import com.sj4399.terrariapeaid.util.Md5Utils;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名工具: 生成带 version、timestamp 和 sign 的相对地址.
 * sign = md5(按键名排序的 k=v 用 & 连接 + 签名密钥)
 */
public class ApiSignUtils {
    private static final String VERSION = "1.4.1";
    /**
     * 签名密钥不在源码中, 此处为占位值.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static String getSignKey() {
        return SIGN_KEY;
    }

    public static String computeSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys whatever order the caller's map uses, so equal params always
        // give the same string.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The key follows the last pair with no separator: a=1&b=2 and then the key, all hashed
        // together.
        return Md5Utils.md5(sb.append(key).toString());
    }

    public static String buildSignedUrl(String path) {
        return buildSignedUrl(path, null);
    }

    /**
     * params、version、timestamp 参与签名, 签名后的参数按键名排序, sign 放在最后.
     */
    public static String buildSignedUrl(String path, Map<String, String> params) {
        Map<String, String> signed = new TreeMap<>();
        if (params != null) {
            signed.putAll(params);
        }
        // These overwrite any caller param with the same name, so the signed version and timestamp
        // come only from here.
        signed.put("version", VERSION);
        signed.put("timestamp", TimeUtils.getCachedTimestamp());
        // The LinkedHashMap copy keeps the sorted order and puts sign last; path user with uid=5
        // gives user?timestamp=T&uid=5&version=V&sign=S.
        Map<String, String> query = new LinkedHashMap<>(signed);
        query.put("sign", computeSign(signed, getSignKey()));
        return appendParams(path, query);
    }

    /**
     * extras 不参与签名, 接在 sign 之后.
     */
    public static String buildSignedUrlWithExtra(String path, Map<String, String> params,
                                                 Map<String, String> extras) {
        return appendParams(buildSignedUrl(path, params), extras);
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A URL that already holds a query continues with &, which is how extras follow sign.
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only values are encoded; keys are written as given.
            sb.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
