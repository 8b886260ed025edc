/*
 * Answers connectivity questions from the active NetworkInfo that the system ConnectivityManager
 * reports. Every query goes through getActiveNetwork, so each call reads the current state.
 * Several methods are aliases for isConnected or its negation, and the Wi-Fi and mobile checks
 * also compare the network type.
 */
package com.a4399.axe.framework.tools.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>
 * 网络状态，通过 ConnectivityManager 查询当前网络
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both give null, which every caller treats as
        // disconnected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isDisconnected(Context context) {
        return !isConnected(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isConnected(context);
    }

    public static boolean isNoNetwork(Context context) {
        return !isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only the active network counts: if Wi-Fi is connected but another network is active,
        // this returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobileConnected(context);
    }
}
