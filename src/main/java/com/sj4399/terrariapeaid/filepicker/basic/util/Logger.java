/*
 * Sends file picker messages to the Android log under one fixed tag.
 */
package com.sj4399.terrariapeaid.filepicker.basic.util;

import android.util.Log;

import com.sj4399.terrariapeaid.filepicker.basic.BasicConfig;

/**
 * 日志：debug只在BasicConfig.debugEnabled时输出
 */
public class Logger {
    private static final String TAG = "FilePicker";

    public static void debug(String message) {
        // The flag is read on every call, so changing it takes effect immediately.
        if (BasicConfig.debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
