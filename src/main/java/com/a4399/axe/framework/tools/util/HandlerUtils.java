/*
 * Posts runnables to a Handler bound to the main looper, so they run on the UI thread after the
 * delay, from any calling thread.
 */
package com.a4399.axe.framework.tools.util;

import android.os.Handler;
import android.os.Looper;

/**
 * <p>
 * 在主线程延时执行
 */
public class HandlerUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
