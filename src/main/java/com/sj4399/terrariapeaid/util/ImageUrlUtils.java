/*
 * Builds middle or big image URLs on a fixed host from a path, using "0" for a null path. The
 * cached timestamp is appended as a query, so the same URL comes back until
 * TimeUtils.refreshTimestamp changes it.
 */
package com.sj4399.terrariapeaid.util;

public class ImageUrlUtils {

    private static String getTimeSuffix() {
        return "?" + TimeUtils.getCachedTimestamp();
    }

    public static String getMiddleImageUrl(String path) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("http://a.img.example/").append(null == path ? "0" : path).append("/middle");
        buffer.append(getTimeSuffix());
        return buffer.toString();
    }

    public static String getBigImageUrl(String path) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("http://a.img.example/").append(null == path ? "0" : path).append("/big");
        buffer.append(getTimeSuffix());
        return buffer.toString();
    }
}
