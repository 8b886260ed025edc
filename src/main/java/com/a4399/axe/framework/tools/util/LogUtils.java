/*
 * Wraps android.util.Log with short and long method names per level; log writes at verbose. Every
 * message passes through String.valueOf, so a null message is logged as the text null.
 */
package com.a4399.axe.framework.tools.util;

import android.util.Log;

/**
 * <p>
 * 日志工具类，LogUtil、Logger 等同名工具都继承自它
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
