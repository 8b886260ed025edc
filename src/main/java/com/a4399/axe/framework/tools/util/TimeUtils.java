/*
 * Adds a one-argument formatTime that formats a millisecond timestamp with the pattern yyyy-MM-dd
 * HH:mm:ss.
 */
package com.a4399.axe.framework.tools.util;

/**
 * 同 {@link com.sj4399.terrariapeaid.util.TimeUtils}，另可按默认格式格式化
 */
public class TimeUtils extends com.sj4399.terrariapeaid.util.TimeUtils {

    /**
     * @param time 毫秒
     */
    public static String formatTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }
}
