/*
 * Adds a tagless log(msg) that writes at verbose level under the fixed tag Logger.
 */
package com.a4399.axe.framework.tools.logger;

import com.a4399.axe.framework.tools.util.LogUtils;

/**
 * {@link LogUtils}，另可不带 tag 打印
 */
public class Logger extends LogUtils {

    private static final String TAG = "Logger";

    public static void log(String msg) {
        log(TAG, msg);
    }
}
